/*
 * Shows a duty roster with one recycled row per ZhiBan, giving the duty date, the leader and the
 * person on duty. The caller passes today's date, and a row whose duty date equals it exactly
 * shows "今天" in orange instead of the date.
 */
package com.dravevel.jingguan.mvc.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravevel.jingguan.R;
import com.dravevel.jingguan.entity.ZhiBan;

import java.util.List;

/**
 * 描述：值班管理页面适配器
 */

public class ZhiBanAdapter extends BaseAdapter {
    private Activity activity;
    private List<ZhiBan> dataList;
    private LayoutInflater inflater;
    /**
     * Compared with equals, so it must use exactly the same format as getDutyTime, unlike the
     * substring matches in the message and sign-in lists.
     */
    private String date;

    public ZhiBanAdapter(Activity context, List<ZhiBan> list, String date) {
        this.activity = context;
        this.dataList = list;
        inflater = LayoutInflater.from(context);
        this.date = date;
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
            // Inflated without a parent, so the root's layout_* attributes are not applied; the
            // holder is kept in the tag for reuse.
            view = inflater.inflate(R.layout.item_duty_manage, null, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }


        ZhiBan bean = dataList.get(position);
        // getDutyTime must be non-null. Both branches set the text and the color, so a recycled
        // row never keeps the orange from an earlier today row.
        if (bean.getDutyTime().equals(date)) {
            viewHolder.tvDate.setText("今天");
            viewHolder.tvDate.setTextColor(activity.getResources().getColor(R.color.orige));
        } else {
            viewHolder.tvDate.setText(bean.getDutyTime());
            viewHolder.tvDate.setTextColor(activity.getResources().getColor(R.color.black));
        }
        // The leader's name follows the fixed label "领导" and two spaces; a null name prints as the
        // text null.
        viewHolder.tvLeader.setText("领导  " + bean.getLeaderName());
        viewHolder.tvPerson.setText(bean.getPersonName());
        return view;
    }

    public class ViewHolder {
        TextView tvDate, tvLeader, tvPerson;

        public ViewHolder(View view) {
            tvDate = (TextView) view.findViewById(R.id.tv_duty_date);
            tvLeader = (TextView) view.findViewById(R.id.tv_duty_leader);
            tvPerson = (TextView) view.findViewById(R.id.tv_duty_people);
        }
    }
}
