/*
 * Lists sign-in records in recycled rows with an address, a time, a name and a one-letter avatar.
 * When style is 0, it adds date-group headers wherever a row's group differs from the row above.
 * Today's date in the same "年月日" form as the record times is built once in the constructor, and a
 * matching part of a time is shown as "今天".
 */
package com.dravevel.jingguan.mvc.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravevel.jingguan.R;
import com.dravevel.jingguan.entity.MySign;
import com.dravevel.jingguan.utils.EmptyUtils;

import java.util.Calendar;
import java.util.List;

/**
 * Title:$签到适配器
 */

public class SignListAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Scratch value written at the start of each header decision, so it carries nothing between
     * calls.
     */
    private int type = 0;
    private List<MySign> dataList;
    private LayoutInflater inflater;
    private String date;
    /**
     * Zero turns on group headers; any other value hides them on every row.
     */
    private int style = 0;

    public SignListAdapter(Activity context, List<MySign> list, int style) {
        activity = context;
        dataList = list;
        this.style = style;
        inflater = LayoutInflater.from(context);
        //月份、天数小于10时补0
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        if (month < 10) {
            // Month 3 and day 5 give "03月" and "05日", matching a zero-padded record time.
            date = year + "年" + "0" + month + "月";
        } else {
            date = year + "年" + month + "月";
        }
        if (day < 10) {
            date += "0" + day + "日";
        } else {
            date += day + "日";
        }
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.item_sign_list, null, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        final MySign mySign = dataList.get(position);
        // A header shows only when this item's date group differs from the row above it in the
        // list. The first row always gets a header.
        if (style == 0) {
            // Grouping compares against the previous item in the data, so records of one group
            // must be adjacent or the header repeats; getDateTimeType must be non-null for the
            // compared rows.
            if (position > 0 && mySign.getDateTimeType().equals(dataList.get(position - 1).getDateTimeType())) {
                type = 1;
            } else {
                type = 0;
            }
            if (type == 0) {
                viewHolder.tvSignDate.setVisibility(View.VISIBLE);
                viewHolder.tvSignDate.setText(mySign.getDateTimeType());
            } else {
                viewHolder.tvSignDate.setVisibility(View.GONE);
            }
        } else {
            // Hidden explicitly so a recycled row does not keep a header from an earlier bind.
            viewHolder.tvSignDate.setVisibility(View.GONE);
        }
        viewHolder.tvSignAddress.setText(mySign.getAddress());
        // Only the matching date text is replaced, so the time part that follows it stays.
        if (mySign.getDateTime().contains(date)) {
            viewHolder.tvSignTime.setText(mySign.getDateTime().replace(date, "今天"));
        } else {
            viewHolder.tvSignTime.setText(mySign.getDateTime());
        }
        viewHolder.tvSignName.setText(mySign.getName());
        // The avatar is the first character of the name, "未知" for a blank one. The sex must be
        // non-null, and only "男" selects the male image.
        viewHolder.tvSignIcon.setText(EmptyUtils.isNotEmpty(mySign.getName()) ? mySign.getName().substring(0, 1) : "未知");
        viewHolder.tvSignIcon.setBackgroundResource(mySign.getSex().equals("男") ? R.mipmap.icon_manimage : R.mipmap.woman_image);
        return view;
    }

    public class ViewHolder {
        TextView tvSignDate, tvSignAddress, tvSignTime, tvSignIcon, tvSignName;

        public ViewHolder(View view) {
            tvSignDate = (TextView) view.findViewById(R.id.tv_sign_date);
            tvSignAddress = (TextView) view.findViewById(R.id.tv_sign_address);
            tvSignTime = (TextView) view.findViewById(R.id.tv_sign_time);
            tvSignIcon = (TextView) view.findViewById(R.id.tv_sign_icon);
            tvSignName = (TextView) view.findViewById(R.id.tv_sign_name);
        }
    }
}
