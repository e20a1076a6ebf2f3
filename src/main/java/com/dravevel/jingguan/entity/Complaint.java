/*
 * Read-only message entry: only getters are declared here. ishandle is a string here, unlike the
 * int in AdviceListBean.
 */
package com.dravevel.jingguan.entity;

/**
 * 我的消息中的一条投诉建议：id、内容（"///"或"$$$"后跟图片地址）、时间、是否处理（"0"未处理）、是否已读
 */
public class Complaint {
    private String id;
    private String content;
    private String createTime;
    private String ishandle;
    private boolean read;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getIshandle() {
        return ishandle;
    }

    /**
     * read is false until something sets the field.
     */
    public boolean getRead() {
        return read;
    }
}
