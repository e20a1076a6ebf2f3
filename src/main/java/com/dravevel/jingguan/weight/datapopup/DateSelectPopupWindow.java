/*
 * Builds a focusable, full-width popup with three number pickers for year, month and day, each
 * starting at today's date. The mode string only hides pickers: "2" hides month and day, "0" shows
 * all three, and any other value, null included, hides just the day. A change of year or month
 * resets the day picker's upper bound through onValueChange. The OK button hands the values to the
 * listener with the month shifted back to zero-based, then the popup closes.
 */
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
 * 底部选择日期的弹窗，打开时停在今天。mode："0" 年月日，"1" 年月，"2" 只选年。
 * 点确定把选中的年、月（从0起）、日交给监听，点取消只关闭。
 */
public class DateSelectPopupWindow extends PopupWindow implements View.OnClickListener, NumberPicker.OnValueChangeListener {
    private NumberPicker mYear;
    private NumberPicker mMonth;
    private NumberPicker mDay;
    private OnDateSelectListener mListener;

    public DateSelectPopupWindow(Activity context, String mode) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_date_select, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        View view = getContentView();
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        // With the current year Y, the year picker spans Y-10 to Y+1, so only those twelve years
        // can be chosen.
        mYear = picker(view, R.id.date_select_year, year - 10, year + 1, year);
        // Calendar months run from 0 to 11, so the picker shows the current month plus one.
        mMonth = picker(view, R.id.date_select_month, 1, 12, now.get(Calendar.MONTH) + 1);
        mDay = picker(view, R.id.date_select_day, 1, now.getActualMaximum(Calendar.DAY_OF_MONTH), now.get(Calendar.DAY_OF_MONTH));
        mMonth.setVisibility("2".equals(mode) ? View.GONE : View.VISIBLE);
        mDay.setVisibility("0".equals(mode) ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.date_select_ok).setOnClickListener(this);
        view.findViewById(R.id.date_select_cancel).setOnClickListener(this);
    }

    private NumberPicker picker(View view, int id, int min, int max, int value) {
        NumberPicker picker = (NumberPicker) view.findViewById(id);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setOnValueChangedListener(this);
        return picker;
    }

    /**
     * 换了年或月时，日的上限跟着这个月的天数走
     */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // picker() registers this listener on the day picker as well, so day changes are skipped
        // here; only year and month decide the month length.
        if (picker != mDay) {
            Calendar c = Calendar.getInstance();
            // Clearing the calendar and pinning the day to 1 keeps set() from rolling into the
            // next month when today's day is past the chosen month's end. A leap-year February
            // then yields 29, and NumberPicker lowers a current day that is above the new maximum.
            c.clear();
            c.set(mYear.getValue(), mMonth.getValue() - 1, 1);
            mDay.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.date_select_ok && mListener != null) {
            // Hidden pickers still report their values, so year-only mode passes the month and day
            // the pickers were initialised to.
            mListener.onDateSelect(mYear.getValue(), mMonth.getValue() - 1, mDay.getValue());
        }
        dismiss();
    }

    public void setOnDateSelectListener(OnDateSelectListener listener) {
        mListener = listener;
    }

    public interface OnDateSelectListener {
        /**
         * @param monthOfYear 从0起的月份
         */
        void onDateSelect(int year, int monthOfYear, int dayOfMonth);
    }
}
