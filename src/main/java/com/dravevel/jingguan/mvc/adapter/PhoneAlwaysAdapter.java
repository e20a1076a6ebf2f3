/*
 * Shows contacts from a list of SortModel in recycled rows, each with a name, a one-letter avatar
 * whose background follows the sex, a department and level line, and a phone number. The holder
 * built for each inflated row hides that row's ll_log section once, and rebinding only replaces
 * the text and background.
 */
package com.dravevel.jingguan.mvc.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravevel.jingguan.R;
import com.dravevel.jingguan.utils.EmptyUtils;
import com.dravevel.jingguan.weight.PhoneBook.SortModel;

import java.util.List;

/**
 * 联系人适配器
 */
public class PhoneAlwaysAdapter extends BaseAdapter {
    private Activity context;
    private List<SortModel> dataList;
    private LayoutInflater inflater;

    public PhoneAlwaysAdapter(List<SortModel> dataList, Activity mContext) {
        this.dataList = dataList;
        context = mContext;
        this.inflater = LayoutInflater.from(context);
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
        // Inflated without a parent, so the root's layout_* attributes are not applied; the holder
        // is kept in the tag so later binds skip the lookups.
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item, null, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SortModel bean = dataList.get(position);
        viewHolder.tvTitle.setText(bean.getName());
        // The avatar is the first character of the name, "未知" for a blank one.
        viewHolder.icon.setText(EmptyUtils.isNotEmpty(bean.getName()) ? bean.getName().substring(0, 1) : "未知");
        // Any value other than "男", including an empty string, selects the female image.
        viewHolder.icon.setBackgroundResource(bean.getSex().equals("男") ? R.mipmap.icon_manimage : R.mipmap.woman_image);
        // Department and level are joined by a space inside parentheses; a null value prints as
        // the text null.
        viewHolder.tvDepart.setText("(" + bean.getDepart() + " " + bean.getSlevel() + ")");
        viewHolder.tvPhone.setText(bean.getPhone());
        return convertView;
    }

    public class ViewHolder {
        TextView tvTitle, tvDepart, tvPhone, icon;

        /**
         * The ll_log section is hidden here, once per inflated row, so every contact row shows
         * without it.
         */
        public ViewHolder(View view) {
            view.findViewById(R.id.ll_log).setVisibility(View.GONE);
            tvTitle = (TextView) view.findViewById(R.id.tv_user_item_name);
            icon = (TextView) view.findViewById(R.id.tv_user_item_icon);
            tvDepart = (TextView) view.findViewById(R.id.tv_user_item_job);
            tvPhone = (TextView) view.findViewById(R.id.tv_user_item_phone);
        }

    }
}
