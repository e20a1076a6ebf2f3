/*
 * Supplies interpolators; each call builds a new JellyInterpolator, so no instance is shared.
 */
package com.dravevel.jingguan.interpolator;

import android.view.animation.Interpolator;

/**
 * 动画插值器
 */
public class CustomInterpolatorFactory {

    /**
     * 弹簧效果
     */
    public static Interpolator getSpringInterPolator() {
        return new JellyInterpolator();
    }
}
