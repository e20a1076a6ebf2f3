/*
 * Immutable record of how a task was handled: six strings set once in the constructor and exposed
 * through getters. EleManageCollectBean2 reuses it unchanged.
 */
package com.dravevel.jingguan.entity;

/**
 * 处理详情：处理期限、任务内容、处理完成时间、处理人姓名和电话、处理结果
 */
public class DealDetailsBean {
    private String deadLine;
    private String eventDealContent;
    private String handleTime;
    private String dealName;
    private String dealPhone;
    private String eventResult;

    /**
     * All six arguments are strings, in the order deadline, task content, finish time, handler
     * name, handler phone, result. Swapping two still compiles, so callers must keep this order.
     */
    public DealDetailsBean(String deadLine, String eventDealContent, String handleTime, String dealName, String dealPhone, String eventResult) {
        this.deadLine = deadLine;
        this.eventDealContent = eventDealContent;
        this.handleTime = handleTime;
        this.dealName = dealName;
        this.dealPhone = dealPhone;
        this.eventResult = eventResult;
    }

    public String getDeadLine() {
        return deadLine;
    }

    public String getEventDealContent() {
        return eventDealContent;
    }

    public String getHandleTime() {
        return handleTime;
    }

    public String getDealName() {
        return dealName;
    }

    public String getDealPhone() {
        return dealPhone;
    }

    public String getEventResult() {
        return eventResult;
    }
}
