/*
 * Leaf row under a Leve0Item; it holds no children and reports TYPE_LEVEL_1 so ExpandAdapter picks
 * the second-level view.
 */
package com.dravevel.jingguan.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dravevel.jingguan.mvc.adapter.ExpandAdapter;

/**
 * 今日任务列表的二级条目：路线依次经过的巡更点
 */
public class Leve1Item implements MultiItemEntity {
    public String name;

    public Leve1Item(String name) {
        this.name = name;
    }

    @Override
    public int getItemType() {
        return ExpandAdapter.TYPE_LEVEL_1;
    }
}
