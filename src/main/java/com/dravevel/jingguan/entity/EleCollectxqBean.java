/*
 * Takes EventDetailsBean's eight string arguments and passes them through in the same order. It
 * adds no members.
 */
package com.dravevel.jingguan.entity;

/**
 * 分配页的事件详情：和事件详情相同
 */
public class EleCollectxqBean extends EventDetailsBean {

    public EleCollectxqBean(String eventContent, String designation, String status, String eventTime, String routeName, String typeName, String reportName, String reportPhone) {
        super(eventContent, designation, status, eventTime, routeName, typeName, reportName, reportPhone);
    }
}
