/*
 * Wraps a single name, passed unchanged to BaseBean's constructor.
 */
package com.dravevel.jingguan.entity;

/**
 * 只有一个名称（字符串）的条目
 */
public class OneBean extends BaseBean {

    public OneBean(String name) {
        super(name);
    }
}
