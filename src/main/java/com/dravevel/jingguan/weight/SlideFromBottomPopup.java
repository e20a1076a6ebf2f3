/*
 * Bottom popup that lists choices in a RecyclerView and reports the tapped entry through
 * OnListener.setType, then dismisses itself. The constructor stores its arguments and calls
 * bindEvent, which uses bottomType to fill a list in intData and attach a matching adapter. Type
 * "0" lists dataArray, type "2" lists a fixed pair of photo choices, and type "1" lists "全部" plus
 * name and skey pairs parsed from JSON saved in SpFile. All layout lookups go through popupView,
 * which onCreatePopupView inflates.
 */
package com.dravevel.jingguan.weight;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dravevel.jingguan.R;
import com.dravevel.jingguan.entity.OneBean;
import com.dravevel.jingguan.entity.PopBean;
import com.dravevel.jingguan.utils.EmptyUtils;
import com.dravevel.jingguan.utils.LogUtils;
import com.dravevel.jingguan.utils.SpFile;
import com.dravevel.jingguan.utils.ToastUtils;
import com.dravevel.jingguan.weight.basepopup.BasePopupWindow;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SlideFromBottomPopup extends BasePopupWindow implements View.OnClickListener {
    private View popupView;
    private Activity context;
    /**
     * Only "0", "1" and "2" get data and an adapter; any other value leaves the list empty, and
     * null throws in equals.
     */
    private String bottomType;
    private String[] dataArray;
    private RecyclerView mRecyclerView;
    private List<OneBean> mOneList;
    private OnListener MyListener;
    private List<PopBean> mPopBeanList;

    public SlideFromBottomPopup(Activity context, String[] dataArray, String type, OnListener listener) {
        super(context);
        this.context = context;
        this.dataArray = dataArray;
        this.MyListener = listener;
        this.bottomType = type;
        // bindEvent runs after the fields are set because intData reads bottomType and dataArray.
        bindEvent();
    }

    public interface OnListener {
        void setType(String name, String skey);
    }

    @Override
    protected Animation initShowAnimation() {
        return getTranslateAnimation(500, 0, 300);
    }

    /**
     * getClickToDismissView and initAnimaView both read popupView, so they need onCreatePopupView
     * to have run first.
     */
    @Override
    public View getClickToDismissView() {
        return popupView.findViewById(R.id.click_to_dismissyan);
    }

    @Override
    public View onCreatePopupView() {
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_slide_from_bottom, null);
        return popupView;
    }

    @Override
    public View initAnimaView() {
        return popupView.findViewById(R.id.popup_animayan);
    }

    private void bindEvent() {
        // Nothing is bound while popupView is null, so the popup then shows no list.
        if (popupView != null) {
            intData();
            mRecyclerView = (RecyclerView) popupView.findViewById(R.id.pop_slide_bottom_rv);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            if (bottomType.equals("0")) {
                mRecyclerView.setAdapter(new CommonAdapter<OneBean>(context, R.layout.item_texw, mOneList) {
                    @Override
                    protected void convert(ViewHolder holder, final OneBean oneBean, final int position) {
                        holder.setText(R.id.yanyancontent, oneBean.getName());
                        holder.setOnClickListener(R.id.yanyancontent, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                LogUtils.e("slidefrome", "点击条目" + position);
                                // Types "0" and "2" pass an empty skey; only type "1" passes the
                                // skey stored with the row.
                                MyListener.setType(oneBean.getName(), "");
                                dismiss();
                            }
                        });

                    }
                });
            } else if (bottomType.equals("1")) {
                mRecyclerView.setAdapter(new CommonAdapter<PopBean>(context, R.layout.item_texw, mPopBeanList) {
                    @Override
                    protected void convert(ViewHolder holder, final PopBean popBean, final int position) {
                        holder.setText(R.id.yanyancontent, popBean.getName());
                        holder.setOnClickListener(R.id.yanyancontent, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                LogUtils.e("slidefrome", "点击条目" + position);
                                MyListener.setType(popBean.getName(), popBean.getSkey());
                                dismiss();
                            }
                        });

                    }
                });
            } else if (bottomType.equals("2")) {
                mRecyclerView.setAdapter(new CommonAdapter<OneBean>(context, R.layout.item_texw, mOneList) {
                    @Override
                    protected void convert(ViewHolder holder, final OneBean oneBean, final int position) {
                        holder.setText(R.id.yanyancontent, oneBean.getName());
                        holder.setOnClickListener(R.id.yanyancontent, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                LogUtils.e("slidefrome", "点击条目" + position);
                                MyListener.setType(oneBean.getName(), "");
                                dismiss();
                            }
                        });

                    }
                });
            }
        }

    }

    private void intData() {
        if (bottomType.equals("0")) {
            mOneList = new ArrayList<>();
            // dataArray must be non-null here; each string becomes one OneBean, in array order.
            for (int i = 0; i < dataArray.length; i++) {
                OneBean mOne = new OneBean(dataArray[i]);
                mOneList.add(mOne);
            }
        } else if (bottomType.equals("1")) {
            mPopBeanList = new ArrayList<>();
            // Expected JSON: an object whose "datas" object holds a "rows" array of objects with
            // "name" and "skey". Example: rows [{"name":"A","skey":"k1"}] gives 全部 with an empty
            // skey, then A with k1, and tapping A calls setType("A","k1").
            if (EmptyUtils.isNotEmpty(SpFile.getString("anBaoBottomType"))) {
                try {
                    JSONObject jsonObject = JSONObject.parseObject(SpFile.getString("anBaoBottomType"));
                    JSONObject datas = jsonObject.getJSONObject("datas");
                    JSONArray rows = datas.getJSONArray("rows");
                    PopBean bean = new PopBean();
                    bean.setName("全部");
                    bean.setSkey("");
                    mPopBeanList.add(bean);
                    for (int i = 0; i < rows.size(); i++) {
                        JSONObject row = rows.getJSONObject(i);
                        PopBean popBean = new PopBean();
                        popBean.setName(row.getString("name"));
                        popBean.setSkey(row.getString("skey"));
                        mPopBeanList.add(popBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // With nothing stored the list stays empty and only a toast is shown.
                ToastUtils.showLongToast("你获取是数据类型不明");
            }

        } else if (bottomType.equals("2")) {
            // This local array shadows the field, so type "2" ignores the dataArray passed to the
            // constructor.
            String[] dataArray = {"从手机相册选择", "拍照"};
            mOneList = new ArrayList<>();
            for (int i = 0; i < dataArray.length; i++) {
                OneBean mOne = new OneBean(dataArray[i]);
                mOneList.add(mOne);
            }
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
