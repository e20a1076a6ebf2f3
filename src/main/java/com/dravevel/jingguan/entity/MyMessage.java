/*
 * Adds a publisher to Message; the int id is stored as its decimal string, so 42 becomes "42".
 */
package com.dravevel.jingguan.entity;

/**
 * 内部通知列表的一条：发布人和数字id
 */
public class MyMessage extends Message {
    private String publisher;

    public MyMessage(String dateTime, String publisher, int id, String title, String content, boolean isRead) {
        super(dateTime, String.valueOf(id), title, content, isRead);
        this.publisher = publisher;
    }
}
