package com.dravevel.jingguan.entity;

/**
 * 只带一个名称的事件，如投诉建议处理后要刷新的时段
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
