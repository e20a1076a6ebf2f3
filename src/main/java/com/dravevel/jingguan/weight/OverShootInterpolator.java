/*
 * Interpolator computing (t-1)²((factor+1)(t-1)+factor)+1, which runs from 0 at t=0 to 1 at t=1.
 * The factor defaults to 2.
 */
package com.dravevel.jingguan.weight;

import android.view.animation.LinearInterpolator;

public class OverShootInterpolator extends LinearInterpolator {
    private float factor;

    public OverShootInterpolator() {
        factor = 2f;
    }

    public OverShootInterpolator(float factor) {
        this.factor = factor;
    }

    @Override
    public float getInterpolation(float input) {
        input -= 1;
        // With factor 2, t=0.8 gives 0.04·1.4+1 = 1.056, just past the end.
        return input * input * ((factor + 1) * input + factor) + 1;
    }
}
