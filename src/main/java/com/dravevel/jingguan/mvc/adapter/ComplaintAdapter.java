/*
 * Binds complaint records to message rows, reusing recycled rows through a ViewHolder stored as
 * the view tag. Each bind sets the unread marker and colours, the time (today's date shown as 今天),
 * the handled status, the text and an optional image grid. A tap opens the detail screen for that
 * complaint. Today's date string is built once in the constructor, so an adapter kept across
 * midnight keeps the old date.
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
import com.dravevel.jingguan.entity.Complaint;
import com.dravevel.jingguan.project.petrol.PoliceXqActivity;
import com.dravevel.jingguan.utils.ActivityUtils;
import com.dravevel.jingguan.utils.EmptyUtils;
import com.dravevel.jingguan.utils.LogUtils;
import com.dravevel.jingguan.weight.SuperTextView;

import java.util.Calendar;
import java.util.List;

public class ComplaintAdapter extends BaseAdapter {

    private List<Complaint> dataList;
    private Activity activity;
    private LayoutInflater inflater;
    private String date;

    public ComplaintAdapter(Activity activity, List<Complaint> list) {
        this.activity = activity;
        this.dataList = list;
        inflater = LayoutInflater.from(activity);
        // Builds today as year-MM-dd with zero padding so it can match the createTime text; month
        // 3, day 7 gives "-03-07". MONTH is 0-based, hence the +1.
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
        // A null convertView means a fresh row: inflate it and cache its views in a holder;
        // otherwise reuse the holder from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_mine_message, null, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Complaint complaint = dataList.get(position);
        // Every bind sets both the visible and the hidden state of the marker, colour and icon,
        // because recycled rows carry the previous row's state.
        if(!complaint.getRead()){
            holder.ivMessageIsRead.setVisibility(View.VISIBLE);
            holder.stvMessageDetail.setLeftTVColor(activity.getResources().getColor(R.color.main));
            holder.stvMessageDetail.setRightIcon(activity.getResources().getDrawable(R.mipmap.more2_pre));
        }else{
            holder.ivMessageIsRead.setVisibility(View.INVISIBLE);
            holder.stvMessageDetail.setLeftTVColor(activity.getResources().getColor(R.color.gray_addr));
            holder.stvMessageDetail.setRightIcon(activity.getResources().getDrawable(R.mipmap.more2));
        }
        //判断日期
        if (complaint.getCreateTime().contains(date)){
            // Only the matching date part is replaced, so a time of "<today> 10:30" shows as "今天
            // 10:30".
            holder.tvMessageTime.setText(complaint.getCreateTime().replace(date,"今天"));
        }else {
            holder.tvMessageTime.setText(complaint.getCreateTime());
        }
        //处理状态
        String status= "";
        // Only "0" counts as unhandled; any other value, including an empty one, shows 已处理.
        // getIshandle must not be null.
        if (complaint.getIshandle().equals("0")){
            status = "未处理";
        }else{
            status = "已处理";
        }
        holder.tvMessageStatus.setText("【"+status+"】");
        //内容
        String[] contents = new String[2];
        // Content is "text///img1,img2" or uses $$$ as the separator. $ is a regex metacharacter,
        // so it is escaped as [$]. With neither separator both slots stay null.
        if(complaint.getContent().contains("///")){
            contents = complaint.getContent().split("///");
        }else if(complaint.getContent().contains("$$$")){
            contents = complaint.getContent().split("[$][$][$]");
        }
        // "text///" splits to a single element, so contents[1] throws; the catch logs it after the
        // text is already set. The grid is hidden first, so a recycled row without images never
        // shows the previous complaint's images.
        holder.gridMessage.setVisibility(View.GONE);
        try{
            if(EmptyUtils.isNotEmpty(contents[0])){
                holder.tvMessageContent.setText(Html.fromHtml(contents[0]).toString());
            }else{
                // Falls back to the whole raw content, rendered from HTML, when the part before
                // the separator is empty or absent.
                holder.tvMessageContent.setText(Html.fromHtml(complaint.getContent()));
            }

            // The part after the separator is a comma-separated image list that feeds a fresh grid
            // adapter for this row.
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
        // The listener is replaced on every bind so the captured complaint is always this row's.
        // The detail screen receives the id under "adaviceId" and the type "-99".
        holder.stvMessageDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.error("点击我的消息");
                Bundle b=new Bundle();
                b.putString("adaviceId",complaint.getId());
                b.putString("advicetype","-99");
                ActivityUtils.hrefActivity(activity,new PoliceXqActivity(),b);
            }
        });
        return convertView;
    }

    /**
     * Looks up the row's views once per inflated row, so later binds avoid repeated findViewById
     * calls.
     */
    public class ViewHolder {
        TextView tvMessageTime;
        TextView tvMessageStatus;
        TextView tvMessageContent;
        SuperTextView stvMessageDetail;
        ImageView ivMessageIsRead;
        GridView gridMessage;

        public ViewHolder(View v) {
            tvMessageTime = (TextView) v.findViewById(R.id.tv_mine_message_time);
            tvMessageStatus = (TextView) v.findViewById(R.id.tv_mine_message_status);
            tvMessageContent = (TextView) v.findViewById(R.id.tv_mine_message_content);
            stvMessageDetail = (SuperTextView) v.findViewById(R.id.stv_mine_message_detail);
            ivMessageIsRead = (ImageView) v.findViewById(R.id.iv_mine_message_isRead);
            gridMessage = (GridView) v.findViewById(R.id.grid_mine_message);
        }
    }
}
