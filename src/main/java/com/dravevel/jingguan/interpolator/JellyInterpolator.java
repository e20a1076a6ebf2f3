/*
 * Damped sine easing 2^(−10t)·sin((t − p/4)·2π/p) + 1 with period p = 0.15. At t=0 the sine is −1,
 * giving 0, and it then swings ever closer to 1.
 */
package com.dravevel.jingguan.interpolator;

import android.view.animation.LinearInterpolator;

/**
 * 弹性动画
 */
public class JellyInterpolator extends LinearInterpolator {
    private float factor = .15f;

    @Override
    public float getInterpolation(float input) {
        return (float) (Math.pow(2.0D, (double) (-10.0F * input)) * Math.sin((double) ((input - this.factor / 4.0F) * 6.283185307179586D / (double) this.factor)) + 1.0D);
    }
}
