/*
 * Centers the text and its side icon as one block by measuring them and shifting the canvas before
 * the normal draw.
 */
package com.dravevel.jingguan.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 筛选条上的文字按钮：文字和它左边或右边的图标一起居中显示
 */
public class CenterDrawableTextView extends TextView {

    public CenterDrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 先贴向有图标的一侧，onDraw再整体移到正中
        setGravity((hasRightDrawable() ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL);
    }

    private boolean hasRightDrawable() {
        return getCompoundDrawables()[2] != null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // content is the text width plus each side icon's width and padding. With width 200,
        // padding 10 on each side, text 60 and a 20 px icon with 4 padding, content is 84 and
        // offset is (180 - 84) / 2 = 48.
        float content = getPaint().measureText(getText().toString());
        Drawable[] drawables = getCompoundDrawables();
        for (Drawable drawable : new Drawable[]{drawables[0], drawables[2]}) {
            if (drawable != null) {
                content += drawable.getIntrinsicWidth() + getCompoundDrawablePadding();
            }
        }
        float offset = (getWidth() - getPaddingLeft() - getPaddingRight() - content) / 2;
        canvas.save();
        // Left-aligned content moves right by offset and right-aligned content moves left. save
        // and restore keep the shift out of later drawing.
        canvas.translate(hasRightDrawable() ? -offset : offset, 0);
        super.onDraw(canvas);
        canvas.restore();
    }
}
