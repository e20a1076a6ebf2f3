/*
 * Immutable item holding a single name string.
 */
package com.dravevel.jingguan.entity;

/**
 * 只有一个名称（字符串）的条目
 */
public class BaseBean {
    private String name;

    public BaseBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
