/*
 * Binds message maps to the same message row layout as the complaint list, reusing rows through a
 * holder kept in the view tag. Each row shows the read marker, the time (today's date shown as
 * 今天), a status label, the text and an optional image grid. A tap opens one of three detail
 * screens, chosen by the message's type and status. Every key read here ("read", "time", "status",
 * "content", "type", "id") must be present in each map, since each result is dereferenced.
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
import com.dravevel.jingguan.mvc.controller.Activity_Electron_Management_Xq;
import com.dravevel.jingguan.mvc.controller.Activity_Electron_Total_Collect_Xq;
import com.dravevel.jingguan.mvc.controller.TodayTaskActivity;
import com.dravevel.jingguan.utils.ActivityUtils;
import com.dravevel.jingguan.utils.EmptyUtils;
import com.dravevel.jingguan.utils.LogUtils;
import com.dravevel.jingguan.weight.SuperTextView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class ElectMessageAdapter extends BaseAdapter {

    private List<HashMap<String, String>> dataList;
    private Activity activity;
    private LayoutInflater inflater;
    private String date;

    public ElectMessageAdapter(Activity activity, List<HashMap<String, String>> list) {
        this.activity = activity;
        this.dataList = list;
        inflater = LayoutInflater.from(activity);
        // Builds today as year-MM-dd with zero padding to match the "time" text; month 3, day 7
        // gives "-03-07". MONTH is 0-based, hence the +1.
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH)+1;
        if (month<10){
            date = calendar.get(Calendar.YEAR)+"-"+"0"+(calendar.get(Calendar.MONTH) + 1);
        }else{
            date = calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1);
        }
        if (calendar.get(Calendar.DAY_OF_MONTH)<10){
            date = date +"-"+"0"+calendar.get(Calendar.DAY_OF_MONTH);
        }else{
            date = date +"-"+calendar.get(Calendar.DAY_OF_MONTH);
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
        ViewHolder holder = null;
        if (convertView == null) {
            // The holder's fields are filled only here, when the row is first inflated; recycled
            // rows reuse them through the tag.
            convertView = inflater.inflate(R.layout.item_mine_message, null);
            holder = new ViewHolder();
            holder.tvMessageTime = (TextView) convertView.findViewById(R.id.tv_mine_message_time);
            holder.tvMessageStatus = (TextView) convertView.findViewById(R.id.tv_mine_message_status);
            holder.tvMessageContent = (TextView) convertView.findViewById(R.id.tv_mine_message_content);
            holder.stvMessageDetail = (SuperTextView) convertView.findViewById(R.id.stv_mine_message_detail);
            holder.ivMessageIsRead = (ImageView) convertView.findViewById(R.id.iv_mine_message_isRead);
            holder.gridMessage = (GridView) convertView.findViewById(R.id.grid_mine_message);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final HashMap<String, String> data = dataList.get(position);

        // A "read" value of "1" shows the marker with the main colour and pressed icon. Any other
        // value gets the gray style, and both branches reset all three views for recycled rows.
        if(data.get("read").equals("1")){
            holder.ivMessageIsRead.setVisibility(View.VISIBLE);
            holder.stvMessageDetail.setLeftTVColor(activity.getResources().getColor(R.color.main));
            holder.stvMessageDetail.setRightIcon(activity.getResources().getDrawable(R.mipmap.more2_pre));

        }else{
            holder.ivMessageIsRead.setVisibility(View.INVISIBLE);
            holder.stvMessageDetail.setLeftTVColor(activity.getResources().getColor(R.color.gray_addr));
            holder.stvMessageDetail.setRightIcon(activity.getResources().getDrawable(R.mipmap.more2));
        }

        // Replaces only today's date part, so "<today> 09:15" becomes "今天 09:15".
        if (data.get("time").contains(date)){
            holder.tvMessageTime.setText(data.get("time").replace(date,"今天"));
        }else {
            holder.tvMessageTime.setText(data.get("time"));
        }
        // "1" shows 今日任务, without brackets; "0" shows 【未分配】; "99" shows 【已处理】; any other value
        // shows 【未处理】.
        holder.tvMessageStatus.setText(data.get("status").equals("1")?"今日任务":(data.get("status").equals("0")?"【未分配】":(data.get("status").equals("99")?"【已处理】":"【未处理】")));
        String[] contents = new String[2];
        // The content holds text and a comma-separated image list, separated by /// or by $$$. $
        // is escaped as [$] because split takes a regex. With neither separator both slots stay
        // null.
        if(data.get("content").contains("///")){
            contents = data.get("content").split("///");
        }else if(data.get("content").contains("$$$")){
            contents = data.get("content").split("[$][$][$]");
        }
        // "text///" splits to one element, so contents[1] throws; the catch logs it after the text
        // is set. The grid is hidden first, so a recycled row without images shows none.
        holder.gridMessage.setVisibility(View.GONE);
        try{
            if(EmptyUtils.isNotEmpty(contents[0])){
                holder.tvMessageContent.setText(Html.fromHtml(contents[0]).toString());
            }else{
                // Falls back to the whole raw content rendered from HTML when there is no text
                // part before the separator.
                holder.tvMessageContent.setText(Html.fromHtml(data.get("content")));
            }

            // Each comma-separated name becomes a grid cell through a fresh
            // ElectMessageGridAdapter built for this row.
            if(EmptyUtils.isNotEmpty(contents[1])){
                String[] img = contents[1].split(",");
                if(EmptyUtils.isNotEmpty(img)&&img.length>0){
                    holder.gridMessage.setVisibility(View.VISIBLE);
                    holder.gridMessage.setAdapter(new ElectMessageGridAdapter(activity, img));
                }else{
                    holder.gridMessage.setVisibility(View.GONE);
                }
            }
        }catch(Exception e){
            LogUtils.error(e.toString());
        }
        // Rebound on each bind so the captured map is this row's. Type "0" opens the today-task
        // screen with "id". Otherwise status "0" opens the collect detail with "pIdStr", and any
        // other status opens the management detail with "id".
        holder.stvMessageDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.error("点击我的消息");
                Bundle b=new Bundle();
                if(data.get("type").equals("0")){
                    b.putString("id",data.get("id"));
                    ActivityUtils.hrefActivity(activity,new TodayTaskActivity(),b);
                }else{
                    if(data.get("status").equals("0")){
                        b.putString("pIdStr",data.get("id"));
                        ActivityUtils.hrefActivity(activity,new Activity_Electron_Total_Collect_Xq(),b);
                    }else{
                        b.putString("id",data.get("id"));
                        ActivityUtils.hrefActivity(activity,new Activity_Electron_Management_Xq(),b);
                    }

                }
            }
        });
        return convertView;
    }

    /**
     * Plain view cache stored in each row's tag; its fields are assigned right after inflation in
     * getView.
     */
    public class ViewHolder {
        TextView tvMessageTime;
        TextView tvMessageStatus;
        TextView tvMessageContent;
        SuperTextView stvMessageDetail;
        ImageView ivMessageIsRead;
        GridView gridMessage;
    }
}
