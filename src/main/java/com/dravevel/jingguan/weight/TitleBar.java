/*
 * Vertical bar inflated from title_bar, with a left text used as the back button, a centered title
 * and a divider. The setters only change these three child views, and the back action is whatever
 * listener setLeftClickListener receives.
 */
package com.dravevel.jingguan.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravevel.jingguan.R;

/**
 * 标题栏：左侧返回，中间标题，底部分割线
 */
public class TitleBar extends LinearLayout {
    private TextView mLeftText;
    private TextView mTitleText;
    private View mDivider;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.title_bar, this, true);
        mLeftText = (TextView) findViewById(R.id.title_bar_left);
        mTitleText = (TextView) findViewById(R.id.title_bar_title);
        mDivider = findViewById(R.id.title_bar_divider);
    }

    public void setLeftImageResource(int resId) {
        // The image goes to the left of the text as a compound drawable at its intrinsic size; 0
        // for the other sides means no drawable there.
        mLeftText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        // The left view is made visible here, whatever its state in the layout.
        mLeftText.setVisibility(VISIBLE);
    }

    public void setLeftTextColor(int color) {
        mLeftText.setTextColor(color);
    }

    public void setLeftClickListener(OnClickListener listener) {
        mLeftText.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        mTitleText.setText(title);
    }

    public void setTitleColor(int color) {
        mTitleText.setTextColor(color);
    }

    public void setDividerColor(int color) {
        mDivider.setBackgroundColor(color);
    }
}
