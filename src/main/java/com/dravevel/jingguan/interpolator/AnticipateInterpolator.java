/*
 * Eases progress t as t²((factor+1)t − factor), so with the default factor 2 it dips to −0.125 at
 * t=0.5 before reaching 1 at t=1.
 */
package com.dravevel.jingguan.interpolator;

import android.view.animation.LinearInterpolator;

public class AnticipateInterpolator extends LinearInterpolator {
    private float factor = 2.0f;

    public AnticipateInterpolator() {

    }

    public AnticipateInterpolator(float value) {
        factor = value;
    }

    @Override
    public float getInterpolation(float input) {
        return input * input * ((this.factor + 1.0f) * input - this.factor);
    }
}
