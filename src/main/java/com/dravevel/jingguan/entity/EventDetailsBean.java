/*
 * Read-only holder for one event's details, filled once by the constructor and read through
 * getters.
 */
package com.dravevel.jingguan.entity;

/**
 * 事件详情：内容（文字$$$图片）、地点、状态、上报时间、所属路线、类型、上报人和电话
 */
public class EventDetailsBean {
    private String eventContent;
    private String address;
    private String status;
    private String eventTime;
    private String routeName;
    private String typeName;
    private String reportName;
    private String reportPhone;

    /**
     * The second argument is named designation but is stored in address, so getAddress returns
     * whatever the caller passed in that position; the other arguments go to fields of the same
     * name.
     */
    public EventDetailsBean(String eventContent, String designation, String status, String eventTime, String routeName, String typeName, String reportName, String reportPhone) {
        this.eventContent = eventContent;
        this.address = designation;
        this.status = status;
        this.eventTime = eventTime;
        this.routeName = routeName;
        this.typeName = typeName;
        this.reportName = reportName;
        this.reportPhone = reportPhone;
    }

    public String getEventContent() {
        return eventContent;
    }

    public String getAddress() {
        return address;
    }

    public String getStatus() {
        return status;
    }

    public String getEventTime() {
        return eventTime;
    }

    public String getRouteName() {
        return routeName;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getReportName() {
        return reportName;
    }

    public String getReportPhone() {
        return reportPhone;
    }
}
