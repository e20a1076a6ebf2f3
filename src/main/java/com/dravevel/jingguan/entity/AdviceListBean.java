/*
 * Holds one complaint or suggestion, read-only after construction. An ishandle of 0 marks it
 * unhandled.
 */
package com.dravevel.jingguan.entity;

/**
 * 某时段的一条投诉建议：内容、类型、是否处理（0未处理）、提交时间
 */
public class AdviceListBean {
    private int id;
    private String content;
    private String type;
    private int ishandle;
    private String createTime;

    /**
     * The arguments come in the order id, content, type, ishandle, createTime. AdviceListBean2
     * passes its values through to this order.
     */
    public AdviceListBean(int id, String content, String type, int ishandle, String createTime) {
        this.id = id;
        this.content = content;
        this.type = type;
        this.ishandle = ishandle;
        this.createTime = createTime;
    }

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    public int getIshandle() {
        return ishandle;
    }

    public String getCreateTime() {
        return createTime;
    }
}
