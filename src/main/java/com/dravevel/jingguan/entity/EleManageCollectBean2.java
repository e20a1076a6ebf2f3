/*
 * Subclass of DealDetailsBean that forwards its six strings in the same order and adds no members
 * of its own.
 */
package com.dravevel.jingguan.entity;

/**
 * 分配页的处理详情：和处理详情相同
 */
public class EleManageCollectBean2 extends DealDetailsBean {

    public EleManageCollectBean2(String deadLine, String eventDealContent, String handleTime, String dealName, String dealPhone, String eventResult) {
        super(deadLine, eventDealContent, handleTime, dealName, dealPhone, eventResult);
    }
}
