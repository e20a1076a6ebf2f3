/*
 * Bottom radio picker over TwoBean items labelled by name, returning the confirmed item through
 * the Location callback. Each call inflates the popup_location layout and adds a button per item
 * with id index+1501. It preselects the first item or the one equal to sign, and keeps the pick in
 * a static field. Confirm hands the pick to the callback only if its name is non-empty. Cancel
 * closes without a callback.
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

import com.dravevel.jingguan.R;
import com.dravevel.jingguan.entity.TwoBean;
import com.dravevel.jingguan.utils.EmptyUtils;
import com.dravevel.jingguan.utils.LogUtils;
import com.dravevel.jingguan.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class Pop_Collect_Locaton {
    private static List<RadioButton> rbtnList;//装入radiobutton的list
    /**
     * Shared static pick. It is reset to an empty TwoBean on each call and overwritten by
     * preselection or by the radio listener.
     */
    private static TwoBean location=null;//用户最终选择的地点信息

    /**
     * 签到地点显示框
     * @param activity
     * @param view        popupWindow的父控件
     * @param dataList    界面显示的数据
     * @param call        回调函数
     */
    public static void showBottomPopupWindow(final Activity activity, View view, final List<TwoBean> dataList, TwoBean sign, final Location call) {

        View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_location, null);
        location=new TwoBean();
        final RadioGroup radioGroup = (RadioGroup) contentView.findViewById(R.id.rg_popup);
        final PopupWindow popupWindow = new PopupWindow(contentView);
        rbtnList=new ArrayList<>();

        LayoutInflater inflater = LayoutInflater.from(activity);
        //添加一组RadioButton
        for (int i = 0; i < dataList.size(); i++) {
            RadioButton rbtn = (RadioButton) inflater.inflate(R.layout.item_location, null);
            rbtn.setText(dataList.get(i).getName());
            // Offset ids let the listener recover the index: item 0 gets 1501, and checkedId 1501
            // maps back to dataList.get(0).
            rbtn.setId(i+1501);
            if(sign==null){
                if(i==0){
                    rbtn.setChecked(true);
                    location=dataList.get(i);
                }
            } else if(dataList.get(i).equals(sign)){
                rbtn.setChecked(true);
                location=dataList.get(i);
            }
            radioGroup.addView(rbtn);
        }

        //设置radiobutton点击监听事件
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                LogUtils.error(checkedId + "");
                // Reads dataList from the enclosing call, so the listener indexes the same list
                // the buttons were built from.
                location=dataList.get(checkedId - 1501);
            }
        });

        //设置radiobutton点击监听事件
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                LogUtils.error(checkedId + "");
                location=dataList.get(checkedId - 1501);
            }
        });


        //点击确定按钮
        contentView.findViewById(R.id.id_btn_date_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gated on a non-empty name via EmptyUtils. A failed check shows a toast and
                // leaves the popup open.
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
        // Shown last, after every listener is attached, anchored to the bottom of the window that
        // holds view.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

    }

    /**
     * 返回选择的签到地点
     */
    public interface Location{
        void getData(TwoBean location);
    }
}
