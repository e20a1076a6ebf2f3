/*
 * Bottom sheet for choosing an event-category filter from seven radio buttons, with cancel and
 * confirm. A check writes a protalEvent code into type, or "" for the first button. Confirm passes
 * that code to OnPopListener.setType and dismisses, while cancel only dismisses. bindEvent creates
 * mPopBeanList and wires the listeners once popupView exists. intData can fill that list from a
 * JSON string saved under "anBaoBottomType", but the radio mapping is fixed in onCheckedChanged
 * and does not read the list.
 */
package com.dravevel.jingguan.weight;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dravevel.jingguan.R;
import com.dravevel.jingguan.entity.PopBean;
import com.dravevel.jingguan.utils.EmptyUtils;
import com.dravevel.jingguan.utils.LogUtils;
import com.dravevel.jingguan.utils.SpFile;
import com.dravevel.jingguan.utils.ToastUtils;
import com.dravevel.jingguan.weight.basepopup.BasePopupWindow;

import java.util.ArrayList;
import java.util.List;

public class BottomPopupEleRight extends BasePopupWindow implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private View popupView;
    RadioGroup mRadioGroup;

    private String type = "";
    /**
     * Filled by intData: an entry named "全部" with an empty skey, followed by one entry per stored
     * row.
     */
    private List<PopBean> mPopBeanList;
    private Activity context;
    private OnPopListener MyListener;

    public BottomPopupEleRight(Activity context, OnPopListener listener) {
        super(context);

        this.context = context;
        MyListener = listener;

        bindEvent();
    }

    private void bindEvent() {
        // The list is created only here, so it stays null if popupView was not inflated yet.
        if (popupView != null) {
            mPopBeanList = new ArrayList<>();
            popupView.findViewById(R.id.pop_electronright_tv_cancle2).setOnClickListener(this);
            popupView.findViewById(R.id.pop_electronright_tv_queding2).setOnClickListener(this);
            mRadioGroup = (RadioGroup) popupView.findViewById(R.id.pop_electronright_rg2);
            mRadioGroup.setOnCheckedChangeListener(this);
        }
    }

    private void intData() {

        // If the stored value is empty, parsing is skipped and a long toast is shown instead.
        if (EmptyUtils.isNotEmpty(SpFile.getString("anBaoBottomType"))) {
            try {
                // Expects an object whose datas.rows is an array of objects with name and skey;
                // for example, two rows give a list of three entries.
                JSONArray rows = JSONObject.parseObject(SpFile.getString("anBaoBottomType")).getJSONObject("datas").getJSONArray("rows");
                PopBean bean = new PopBean();
                bean.setName("全部");
                bean.setSkey("");
                // The "全部" entry goes in before the loop, so it always sits first in the list.
                mPopBeanList.add(bean);

                for (int i = 0; i < rows.size(); i++) {
                    JSONObject jsonObject = rows.getJSONObject(i);
                    PopBean rowBean = new PopBean();
                    rowBean.setName(jsonObject.getString("name"));
                    rowBean.setSkey(jsonObject.getString("skey"));
                    mPopBeanList.add(rowBean);
                }
            } catch (Exception e) {
                // A parse error is only printed; any entries added before it stay in the list.
                e.printStackTrace();
            }

        } else {
            ToastUtils.showLongToast("你获取是数据类型不明");
        }


    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pop_electronright_tv_cancle2:
                LogUtils.e("BottomPop", "点击取消");
                dismiss();
                break;
            case R.id.pop_electronright_tv_queding2:
                LogUtils.e("BottomPop", "点击确定");
                // Sends the code last set by onCheckedChanged, which is "" if nothing was checked.
                MyListener.setType(type);
                dismiss();
                break;
        }
    }

    @Override
    protected Animation initShowAnimation() {
        return getTranslateAnimation(500, 0, 300);
    }

    @Override
    public View getClickToDismissView() {
        return popupView.findViewById(R.id.click_electronright_to_dismiss2);

    }

    @Override
    public View onCreatePopupView() {
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.pop_bottomelectronright, null);
        return popupView;
    }

    @Override
    public View initAnimaView() {
        return popupView.findViewById(R.id.popup_electronright_anima2);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Buttons map in order to "" and protalEvent_1 through protalEvent_6; for example,
        // pop_electron_rb334 sets protalEvent_3. Unknown ids leave type unchanged.
        switch (checkedId) {
            case R.id.pop_electron_rb121:
                LogUtils.e("BottomPop", "你选了处理类型是全部");
                type = "";
                break;
            case R.id.pop_electron_rb222:
                LogUtils.e("BottomPop", "你选了处理类型是未分配");
                type = "protalEvent_1";
                break;
            case R.id.pop_electron_rb323:
                type = "protalEvent_2";
                break;
            case R.id.pop_electron_rb334:
                type = "protalEvent_3";
                break;
            case R.id.pop_electron_rb335:
                type = "protalEvent_4";
                break;
            case R.id.pop_electron_rb336:
                type = "protalEvent_5";
                break;
            case R.id.pop_electron_rb337:
                type = "protalEvent_6";
                break;

        }
    }

    public interface OnPopListener {
        void setType(String type);
    }

}
