/*
 * First-level row of the expandable task list; the base class holds its Leve1Item children, and
 * getItemType tells ExpandAdapter to use the level-0 view.
 */
package com.dravevel.jingguan.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dravevel.jingguan.mvc.adapter.ExpandAdapter;

/**
 * 今日任务列表的一级条目：计划时间和路线名称，展开后是路线的巡更点
 */
public class Leve0Item extends AbstractExpandableItem<Leve1Item> implements MultiItemEntity {
    public String mtime;
    public String luname;

    public Leve0Item(String mtime, String luname) {
        this.mtime = mtime;
        this.luname = luname;
    }

    @Override
    public int getItemType() {
        return ExpandAdapter.TYPE_LEVEL_0;
    }
}
