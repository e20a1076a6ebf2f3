/*
 * Subclass of ElectronManageBean that forwards all six constructor arguments unchanged and adds
 * nothing.
 */
package com.dravevel.jingguan.entity;

/**
 * 巡更总览里的新事件：和事件列表的一条相同
 */
public class EleManageCollectBean extends ElectronManageBean {

    public EleManageCollectBean(int id, String eventContent, String eventLocation, String status, String eventTime, String name) {
        super(id, eventContent, eventLocation, status, eventTime, name);
    }
}
