package com.dravevel.jingguan.weight.datapopup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.dravevel.jingguan.R;

import java.util.Calendar;

/**
 * 底部日期选择：mode "0" 年月日，"1" 年月，"2" 只选年；确定后回调所选日期（月份从0起）
 */
public class DateSelectPopupWindow extends PopupWindow implements View.OnClickListener, NumberPicker.OnValueChangeListener {
    private NumberPicker mYear;
    private NumberPicker mMonth;
    private NumberPicker mDay;
    private OnDateSelectListener mListener;

    public DateSelectPopupWindow(Activity context, String mode) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_date_select, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        View view = getContentView();
        mYear = (NumberPicker) view.findViewById(R.id.date_select_year);
        mMonth = (NumberPicker) view.findViewById(R.id.date_select_month);
        mDay = (NumberPicker) view.findViewById(R.id.date_select_day);
        Calendar now = Calendar.getInstance();
        setRange(mYear, now.get(Calendar.YEAR) - 10, now.get(Calendar.YEAR) + 10, now.get(Calendar.YEAR));
        setRange(mMonth, 1, 12, now.get(Calendar.MONTH) + 1);
        setRange(mDay, 1, now.getActualMaximum(Calendar.DAY_OF_MONTH), now.get(Calendar.DAY_OF_MONTH));
        mYear.setOnValueChangedListener(this);
        mMonth.setOnValueChangedListener(this);
        mMonth.setVisibility(mode.equals("2") ? View.GONE : View.VISIBLE);
        mDay.setVisibility(mode.equals("0") ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.date_select_ok).setOnClickListener(this);
        view.findViewById(R.id.date_select_cancel).setOnClickListener(this);
    }

    private static void setRange(NumberPicker picker, int min, int max, int value) {
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setWrapSelectorWheel(false);
    }

    /**
     * 年或月变了：日的上限跟着这个月的天数
     */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        Calendar month = Calendar.getInstance();
        month.set(mYear.getValue(), mMonth.getValue() - 1, 1);
        mDay.setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.date_select_ok && mListener != null) {
            mListener.onDateSelect(mYear.getValue(), mMonth.getValue() - 1, mDay.getValue());
        }
        dismiss();
    }

    public void setOnDateSelectListener(OnDateSelectListener listener) {
        mListener = listener;
    }

    public interface OnDateSelectListener {
        void onDateSelect(int year, int monthOfYear, int dayOfMonth);
    }
}
