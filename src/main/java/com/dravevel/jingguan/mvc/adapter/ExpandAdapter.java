/*
 * Shows a two-level expandable list. Level-0 rows show a time and a name and toggle their children
 * on tap, while level-1 rows show a name. The view type of each entity picks both the layout and
 * the cast used in convert.
 */
package com.dravevel.jingguan.mvc.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dravevel.jingguan.R;
import com.dravevel.jingguan.entity.Leve0Item;
import com.dravevel.jingguan.entity.Leve1Item;
import com.dravevel.jingguan.utils.EmptyUtils;

import java.util.List;

/**
 * 建议质询展开adapter
 */

public class ExpandAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    /**
     * Registers the layout for each view type; an entity whose item type is neither 0 nor 1 has no
     * layout registered here.
     */
    public ExpandAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_expand1);
        addItemType(TYPE_LEVEL_1, R.layout.item_expand2);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        // The view type tells which entity class the item is, so the cast below matches it; each
        // text field falls back to 未知 when empty.
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                final Leve0Item lv0 = (Leve0Item) item;
                helper.setText(R.id.an_time,EmptyUtils.isNotEmpty(lv0.mtime)? lv0.mtime : "未知");
                helper.setText(R.id.an_content,EmptyUtils.isNotEmpty(lv0.luname)? lv0.luname : "未知");
                // The listener is set on each bind so it captures this row's group item, and
                // tapping flips it between expanded and collapsed.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not at bind time, because expanding
                        // or collapsing groups above shifts the positions of later rows.
                        int pos = helper.getAdapterPosition();
                        if (lv0.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                break;
            case TYPE_LEVEL_1:
                final Leve1Item lv1 = (Leve1Item) item;
                helper.setText(R.id.xian_namea, EmptyUtils.isNotEmpty(lv1.name)? lv1.name : "未知");
                break;
        }
    }
}
