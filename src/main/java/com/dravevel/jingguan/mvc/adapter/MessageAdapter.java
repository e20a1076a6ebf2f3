/*
 * Lists the user's messages in a ListView, one recycled row per Message. Each bind sets the unread
 * marker and colors, and shows the time with today's date replaced by "今天". It splits the content
 * into text and an optional comma-separated image list shown in a grid, and wires the detail row
 * to open MessageDetailsActivity with the message id. Today's date is computed once in the
 * constructor, so every row is compared against the day the adapter was built.
 */
package com.dravevel.jingguan.mvc.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravevel.jingguan.R;
import com.dravevel.jingguan.entity.Message;
import com.dravevel.jingguan.project.mine.MessageDetailsActivity;
import com.dravevel.jingguan.utils.ActivityUtils;
import com.dravevel.jingguan.utils.EmptyUtils;
import com.dravevel.jingguan.utils.LogUtils;
import com.dravevel.jingguan.weight.SuperTextView;

import java.util.Calendar;
import java.util.List;

/**
 * Title:$我的消息适配器
 */

public class MessageAdapter extends BaseAdapter {
    private Activity activity;
    private List<Message> dataList;
    private LayoutInflater inflater;
    /**
     * Today as yyyy-MM-dd, zero-padded so it can match the date part of a message's dateTime
     * string.
     */
    private String date;

    public MessageAdapter(Activity context, List<Message> list) {
        this.activity = context;
        this.dataList = list;
        this.inflater = LayoutInflater.from(context);

        // Calendar.MONTH is zero-based, hence the +1; month 3 and day 5 give the suffix "-03-05".
        Calendar c = Calendar.getInstance();
        int month = c.get(Calendar.MONTH) + 1;
        if (month < 10) {
            date = c.get(Calendar.YEAR) + "-" + "0" + month;
        } else {
            date = c.get(Calendar.YEAR) + "-" + month;
        }
        if (c.get(Calendar.DAY_OF_MONTH) < 10) {
            date += "-" + "0" + c.get(Calendar.DAY_OF_MONTH);
        } else {
            date += "-" + c.get(Calendar.DAY_OF_MONTH);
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
        // Item ids are just positions, so they do not stay with a message when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflated without a parent, so the root's layout_* attributes are not applied; the holder
        // caches child lookups in the view's tag for reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_mine_message, null, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final Message message = dataList.get(position);
        // Both branches set the marker, the text color and the arrow icon, so a recycled row never
        // keeps the previous message's read state; INVISIBLE keeps the marker's space so read and
        // unread rows line up.
        if (!message.isRead()) {
            viewHolder.ivMessageIsRead.setVisibility(View.VISIBLE);
            viewHolder.stvMessageDetail.setLeftTVColor(activity.getResources().getColor(R.color.main));
            viewHolder.stvMessageDetail.setRightIcon(activity.getResources().getDrawable(R.mipmap.more2_pre));
        } else {
            viewHolder.ivMessageIsRead.setVisibility(View.INVISIBLE);
            viewHolder.stvMessageDetail.setLeftTVColor(activity.getResources().getColor(R.color.gray_addr));
            viewHolder.stvMessageDetail.setRightIcon(activity.getResources().getDrawable(R.mipmap.more2));
        }
        // Only the matching date text is swapped, so today's date followed by a time becomes "今天"
        // followed by that same time.
        if (message.getDateTime().contains(date)) {
            viewHolder.tvMessageTime.setText(message.getDateTime().replace(date, "今天"));
        } else {
            viewHolder.tvMessageTime.setText(message.getDateTime());
        }
        viewHolder.tvMessageStatus.setText("【" + message.getTitle() + "】");
        // "///" is tried before "$$$", and the second needs the character class because $ is a
        // regex anchor. The -1 limit keeps trailing empty parts, parts past the second are
        // ignored, and with neither separator both slots stay null.
        String[] contents = new String[2];
        if (message.getContent().contains("///")) {
            contents = message.getContent().split("///", -1);
        } else if (message.getContent().contains("$$$")) {
            contents = message.getContent().split("[$][$][$]", -1);
        }
        // A separator with nothing after it still gives an empty second part, so contents[1] is there.
        try {
            //加载内容
            if (EmptyUtils.isNotEmpty(contents[0])) {
                // fromHtml then toString turns the markup into plain text here, while the fallback
                // passes the Spanned and keeps its styling.
                viewHolder.tvMessageContent.setText(Html.fromHtml(contents[0]).toString());
            } else {
                viewHolder.tvMessageContent.setText(Html.fromHtml(message.getContent()));
            }

            if (EmptyUtils.isNotEmpty(contents[1])) {
                // A plain split drops trailing empty parts, so "a,b," gives two image entries.
                String[] imgs = contents[1].split(",");
                if (EmptyUtils.isNotEmpty(imgs) && imgs.length > 0) {
                    viewHolder.gridMessage.setVisibility(View.VISIBLE);
                    viewHolder.gridMessage.setAdapter(new ElectMessageGridAdapter(activity, imgs));
                } else {
                    viewHolder.gridMessage.setVisibility(View.GONE);
                }
            } else {
                // No images: hidden, so a recycled row doesn't keep another message's grid.
                viewHolder.gridMessage.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // A failure while binding content is logged, and the row still gets its click
            // listener.
            LogUtils.error(e.toString());
        }
        // Each bind replaces the listener, so it always captures the message now at this position.
        viewHolder.stvMessageDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.error("点击我的消息");
                Bundle b = new Bundle();
                // The id goes under the key "noticeId"; the details screen must read that same
                // key.
                b.putString("noticeId", message.getId());
                ActivityUtils.hrefActivity(activity, new MessageDetailsActivity(), b);
            }
        });
        return convertView;
    }

    /**
     * Holds the row's child views, looked up once per inflated row.
     */
    public class ViewHolder {
        TextView tvMessageTime, tvMessageStatus, tvMessageContent;
        SuperTextView stvMessageDetail;
        ImageView ivMessageIsRead;
        GridView gridMessage;

        public ViewHolder(View view) {
            tvMessageTime = (TextView) view.findViewById(R.id.tv_mine_message_time);
            tvMessageStatus = (TextView) view.findViewById(R.id.tv_mine_message_status);
            tvMessageContent = (TextView) view.findViewById(R.id.tv_mine_message_content);
            stvMessageDetail = (SuperTextView) view.findViewById(R.id.stv_mine_message_detail);
            ivMessageIsRead = (ImageView) view.findViewById(R.id.iv_mine_message_isRead);
            gridMessage = (GridView) view.findViewById(R.id.grid_mine_message);
        }

    }
}
