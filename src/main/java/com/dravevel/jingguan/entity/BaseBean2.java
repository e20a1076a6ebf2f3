/*
 * Adds nothing to BaseBean; it is a separate type with the same single name.
 */
package com.dravevel.jingguan.entity;

/**
 * 只有一个名称（字符串）的条目：事件列表里拼接后的文字内容
 */
public class BaseBean2 extends BaseBean {

    public BaseBean2(String name) {
        super(name);
    }
}
