/*
 * Mutable name and key pair; both stay null until their setters run, and equality is plain object
 * identity.
 */
package com.dravevel.jingguan.entity;

/**
 * 事件地点：名称和巡更点id（key）
 */
public class TwoBean {
    private String name;
    private String key;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

}
