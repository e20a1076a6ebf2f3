/*
 * Eases with f = t − 1 as f²((factor+1)f + factor) + 1. At t=0 this gives −1+1 = 0, it rises above
 * 1, then settles at exactly 1 at t=1.
 */
package com.dravevel.jingguan.interpolator;

import android.view.animation.LinearInterpolator;

public class OverShootInterpolator extends LinearInterpolator {
    private float factor = 2.0f;

    public OverShootInterpolator() {

    }

    public OverShootInterpolator(float value) {
        this.factor = value;
    }

    @Override
    public float getInterpolation(float input) {
        float f = (float) (input - 1.0);
        return (float) (f * f *
                (((1.0f + this.factor) * f) + this.factor) + 1.0);
    }
}
