/*
 * Binds supervision records to a list layout given by the caller. Each row gets a status label and
 * four text fields, and 未知 is the fallback for each empty one.
 */
package com.dravevel.jingguan.mvc.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravevel.jingguan.R;
import com.dravevel.jingguan.entity.ElectronManageBean;
import com.dravevel.jingguan.utils.EmptyUtils;

import java.util.List;

/**
 *
 * 功能描述：电子监管
 */
public class ElectronManageAdaper extends BaseQuickAdapter<ElectronManageBean,BaseViewHolder>{

    /**
     * The given layout must contain btn_weiwei, ele_tv_content, ele_eventLocation, ele_time and
     * ele_coname, since convert sets each of them.
     */
    public ElectronManageAdaper(int layoutResId, List<ElectronManageBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ElectronManageBean item) {

        // "99", "-99" and "0" have their label; any other status shows 未知, so a recycled button
        // keeps no earlier label. getStatus must not be null.
        if (item.getStatus().equals("99")){
            helper.setText(R.id.btn_weiwei,"已处理");
        }else if (item.getStatus().equals("-99")){
            helper.setText(R.id.btn_weiwei,"未处理");
        }else if (item.getStatus().equals("0")){
            helper.setText(R.id.btn_weiwei,"未分配");
        }else{
            helper.setText(R.id.btn_weiwei,"未知");
        }

        // Each field is written on every bind, with 未知 when it is empty, so a recycled row never
        // keeps an earlier record's text.
        helper.setText(R.id.ele_tv_content,EmptyUtils.isNotEmpty(item.getEventContent())?item.getEventContent():"未知");
        helper.setText(R.id.ele_eventLocation,EmptyUtils.isNotEmpty(item.getEventLocation())?item.getEventLocation():"未知");
        helper.setText(R.id.ele_time,EmptyUtils.isNotEmpty(item.getEventTime())?item.getEventTime():"未知");
        helper.setText(R.id.ele_coname,EmptyUtils.isNotEmpty(item.getName())?item.getName():"未知");


    }
}
