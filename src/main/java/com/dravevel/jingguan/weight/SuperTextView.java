/*
 * A horizontal row inflated from super_text_view, with left text, right text and an optional right
 * icon. Both texts can come from XML attributes, and every setter returns this so calls can be
 * chained.
 */
package com.dravevel.jingguan.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravevel.jingguan.R;

/**
 * 一行设置项：左边文字，右边文字和图标，点击整行回调
 */
public class SuperTextView extends LinearLayout {
    private TextView mLeftTv;
    private TextView mRightTv;
    private ImageView mRightIcon;

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // attachToRoot true adds the inflated children straight into this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.super_text_view, this, true);
        mLeftTv = (TextView) findViewById(R.id.super_tv_left);
        mRightTv = (TextView) findViewById(R.id.super_tv_right);
        mRightIcon = (ImageView) findViewById(R.id.super_iv_right);
        // The TypedArray must be recycled after reading, and a missing attribute gives null text.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView);
        mLeftTv.setText(a.getString(R.styleable.SuperTextView_sLeftTextString));
        mRightTv.setText(a.getString(R.styleable.SuperTextView_sRightTextString));
        a.recycle();
    }

    public SuperTextView setLeftString(String text) {
        mLeftTv.setText(text);
        return this;
    }

    public SuperTextView setRightString(String text) {
        mRightTv.setText(text);
        return this;
    }

    public SuperTextView setLeftTVColor(int color) {
        mLeftTv.setTextColor(color);
        return this;
    }

    public SuperTextView setRightIcon(Drawable drawable) {
        mRightIcon.setImageDrawable(drawable);
        // A null drawable hides the icon with GONE, so it takes no space.
        mRightIcon.setVisibility(drawable == null ? GONE : VISIBLE);
        return this;
    }

    public SuperTextView setOnSuperTextViewClickListener(final OnSuperTextViewClickListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so pass a non-null one.
                listener.onSuperTextViewClick();
            }
        });
        return this;
    }

    /**
     * A class rather than an interface, with an empty default method, so callers override only
     * onSuperTextViewClick.
     */
    public static class OnSuperTextViewClickListener {
        public void onSuperTextViewClick() {
        }
    }
}
