/*
 * Shows a bottom radio picker of event types and returns the confirmed PopBean through the
 * Location callback. The types come from the JSON string stored under anBaoBottomType in SpFile.
 * It first builds the list: a leading "全部" entry with an empty skey, then one entry per row of
 * datas.rows, each carrying name and skey. It then adds one radio button per entry with id
 * index+1501 and preselects the first entry or the one equal to sign. A static field keeps the
 * pick until confirm hands it on.
 */
package com.dravevel.jingguan.weight;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dravevel.jingguan.R;
import com.dravevel.jingguan.entity.PopBean;
import com.dravevel.jingguan.utils.EmptyUtils;
import com.dravevel.jingguan.utils.LogUtils;
import com.dravevel.jingguan.utils.SpFile;
import com.dravevel.jingguan.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class Pop_Collect_Type {
    private static List<RadioButton> rbtnList;//装入radiobutton的list
    /**
     * Static pick shared by the listeners of the latest call. It starts as an empty PopBean on
     * each call.
     */
    private static PopBean location=null;//用户最终选择的类型

    /**
     * 事件类型框
     * @param activity
     * @param view        popupWindow的父控件
     * @param call        回调函数
     */
    public static void showBottomPopupWindow(final Activity activity, View view,      PopBean sign, final Location call) {
        // Rebuilt on every call, so changes to the stored string show up the next time the popup
        // opens.
        List<PopBean> mPopBeanList=new ArrayList<>();
        if(EmptyUtils.isNotEmpty(SpFile.getString("anBaoBottomType"))) {
            try {
                // Expects an object holding datas.rows, each row an object with name and skey
                // strings. Any exception is caught below.
                JSONObject object = JSONObject.parseObject(SpFile.getString("anBaoBottomType"));
                JSONObject datas = object.getJSONObject("datas");
                JSONArray rows = datas.getJSONArray("rows");
                PopBean bean = new PopBean();
                // Added before the rows, so it takes index 0 and id 1501, and it is the
                // preselected entry when sign is null.
                bean.setName("全部");
                bean.setSkey("");
                mPopBeanList.add(bean);
                for (int i = 0; i < rows.size(); i++) {
                    JSONObject jsonObject = rows.getJSONObject(i);
                    PopBean loopBean = new PopBean();
                    loopBean.setName(jsonObject.getString("name"));
                    loopBean.setSkey(jsonObject.getString("skey"));
                    mPopBeanList.add(loopBean);
                }

            }catch (Exception e){
                e.printStackTrace();
            }

        }  else {
            // With no stored string the list stays empty, yet the popup is still built and shown
            // with just its buttons.
            ToastUtils.showLongToast("你获取是数据类型不明");
        }
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_location, null);
        location=new PopBean();
        final RadioGroup radioGroup = (RadioGroup) contentView.findViewById(R.id.rg_popup);
        final PopupWindow popupWindow = new PopupWindow(contentView);
        rbtnList=new ArrayList<>();

        LayoutInflater inflater = LayoutInflater.from(activity);
        //添加一组RadioButton
        for (int i = 0; i < mPopBeanList.size(); i++) {
            RadioButton rbtn = (RadioButton) inflater.inflate(R.layout.item_location, null);
            rbtn.setText(mPopBeanList.get(i).getName());
            rbtn.setId(i+1501);
            if(sign==null){
                if(i==0){
                    rbtn.setChecked(true);
                    location=mPopBeanList.get(i);
                }
            } else if(mPopBeanList.get(i).equals(sign)){
                rbtn.setChecked(true);
                location=mPopBeanList.get(i);
            }
            radioGroup.addView(rbtn);
        }

        //设置radiobutton点击监听事件
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                LogUtils.error(checkedId + "");
                // Maps the checked id back to the list index: checkedId 1503 selects index 2, the
                // second parsed row.
                location=mPopBeanList.get(checkedId - 1501);
            }
        });

        //设置radiobutton点击监听事件
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                LogUtils.error(checkedId + "");
                location=mPopBeanList.get(checkedId - 1501);
            }
        });


        //点击确定按钮
        contentView.findViewById(R.id.id_btn_date_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires a non-empty name. The leading entry has one, so confirming it passes an
                // empty skey.
                if(EmptyUtils.isNotEmpty(location.getName())){
                    call.getData(location);
                    popupWindow.dismiss();
                }else {
                    ToastUtils.showLongToast("请选择签到地点");
                }
            }
        });

        //点击取消按钮
        contentView.findViewById(R.id.id_btn_date_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });


        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

    }

    /**
     * 返回选择的类型
     */
    public interface Location{
        void getData(PopBean location);
    }
}
