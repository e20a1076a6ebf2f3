/*
 * Read-only notice record; the read flag is fixed at construction because the class offers no
 * setter.
 */
package com.dravevel.jingguan.entity;

/**
 * 我的消息：一条通知，id为字符串
 */
public class Message {
    private String dateTime;
    private String id;
    private String title;
    private String content;
    private boolean isRead;

    /**
     * Arguments are stored as given; subclasses such as MyMessage convert their own id type to the
     * String this constructor expects.
     */
    public Message(String dateTime, String id, String title, String content, boolean isRead) {
        this.dateTime = dateTime;
        this.id = id;
        this.title = title;
        this.content = content;
        this.isRead = isRead;
    }

    public boolean isRead() {
        return isRead;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
