/*
 * Builds a radio list of SignLocation addresses and shows it at the bottom of the window,
 * returning the confirmed one through the Location callback. Each call inflates a fresh layout,
 * adds one button per entry and preselects either the first entry or the one equal to the given
 * sign. The chosen entry lives in a static field that the radio listener updates and the confirm
 * button reads. Cancel just closes.
 */
package com.dravevel.jingguan.weight;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dravevel.jingguan.R;
import com.dravevel.jingguan.entity.SignLocation;
import com.dravevel.jingguan.utils.EmptyUtils;
import com.dravevel.jingguan.utils.LogUtils;
import com.dravevel.jingguan.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class LocationPopup {

    private static List<RadioButton> rbtnList;//装入radiobutton的list
    /**
     * Static, so each call replaces it. It starts as an empty SignLocation and is kept when
     * nothing matches sign.
     */
    private static SignLocation location=null;//用户最终选择的地点信息

    /**
     * 签到地点显示框
     * @param activity
     * @param view        popupWindow的父控件
     * @param dataList    界面显示的数据
     * @param call        回调函数
     */
    public static void showBottomPopupWindow(final Activity activity, View view, final List<SignLocation> dataList, SignLocation sign, final Location call) {

        View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_location, null);
        location=new SignLocation();
        final RadioGroup radioGroup = (RadioGroup) contentView.findViewById(R.id.rg_popup);
        final PopupWindow popupWindow = new PopupWindow(contentView);
        rbtnList=new ArrayList<>();

        LayoutInflater inflater = LayoutInflater.from(activity);
        //添加一组RadioButton
        for (int i = 0; i < dataList.size(); i++) {
            RadioButton rbtn = (RadioButton) inflater.inflate(R.layout.item_location, null);
            rbtn.setText(dataList.get(i).getAddress());
            // Ids are offset by 1501 so the listener can map back: the third entry, i=2, gets
            // 1503, and checkedId-1501 gives index 2.
            rbtn.setId(i+1501);
            ColorStateList csl = activity.getResources().getColorStateList(R.color.haahah);
            rbtn.setTextColor(csl);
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
                location=dataList.get(checkedId - 1501);
            }
        });


        //点击确定按钮
        contentView.findViewById(R.id.id_btn_date_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm passes the selection on only when its address is non-empty per
                // EmptyUtils. Otherwise the popup stays open and shows a prompt.
                if(EmptyUtils.isNotEmpty(location.getAddress())){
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
     * 返回选择的签到地点
     */
    public interface Location{
        void getData(SignLocation location);
    }
}
