package com.dravevel.jingguan.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 筛选条：文字和右侧图标一起居中显示
 */
public class CenterDrawableTextView extends TextView {

    public CenterDrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 内容靠右排，绘制时再整体左移半个空白
        setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable right = getCompoundDrawables()[2];
        float content = getPaint().measureText(getText().toString());
        if (right != null) {
            content += getCompoundDrawablePadding() + right.getIntrinsicWidth();
        }
        canvas.translate(-(getWidth() - getPaddingLeft() - getPaddingRight() - content) / 2, 0);
        super.onDraw(canvas);
    }
}
