/*
 * Holds one electronic patrol event exactly as given to the constructor; fields are private and
 * set once, so each instance is read-only through its getters.
 */
package com.dravevel.jingguan.entity;

/**
 * 电子巡更事件列表的一条：事件id、内容（文字$$$图片）、位置、状态、发生时间和巡更点名称
 */
public class ElectronManageBean {
    private int id;
    private String eventContent;
    private String eventLocation;
    private String status;
    private String eventTime;
    private String name;

    /**
     * Arguments are stored without checks, so a null string passes straight through to the
     * matching getter.
     */
    public ElectronManageBean(int id, String eventContent, String eventLocation, String status, String eventTime, String name) {
        this.id = id;
        this.eventContent = eventContent;
        this.eventLocation = eventLocation;
        this.status = status;
        this.eventTime = eventTime;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getEventContent() {
        return eventContent;
    }

    public String getEventLocation() {
        return eventLocation;
    }

    public String getStatus() {
        return status;
    }

    public String getEventTime() {
        return eventTime;
    }

    public String getName() {
        return name;
    }
}
