/*
 * Extends a complaint entry with the complainant's name and phone, the handling result and the
 * source.
 */
package com.dravevel.jingguan.entity;

/**
 * 投诉建议列表的一条：投诉人和电话、内容、时间、处理结果、是否处理（0未处理）、来源、类型
 */
public class AdviceListBean2 extends AdviceListBean {
    private String complaintphone;
    private String complaintsname;
    private String handleContent;
    private String form;

    public AdviceListBean2(int id, String complaintphone, String complaintsname, String content, String createTime,
                           String handleContent, int ishandle, String form, String type) {
        // This constructor's arguments come in a different order from the parent's and are
        // rearranged here to match the parent. The four extra fields are only set here.
        super(id, content, type, ishandle, createTime);
        this.complaintphone = complaintphone;
        this.complaintsname = complaintsname;
        this.handleContent = handleContent;
        this.form = form;
    }
}
