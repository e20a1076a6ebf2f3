/*
 * Anticipates in the first half and overshoots in the second, each half scaled into 0..0.5 and
 * 0.5..1. The stored factor is 1.5 times the tension given (default 2 gives 3).
 */
package com.dravevel.jingguan.interpolator;

import android.view.animation.LinearInterpolator;

public class AnticipateOverShootInterpolator extends LinearInterpolator {
    private float factor = 1.5f * 2.0f;

    public AnticipateOverShootInterpolator() {

    }

    public AnticipateOverShootInterpolator(float value) {
        factor = 1.5f * value;
    }

    @Override
    public float getInterpolation(float input) {
        // Both halves meet at 0.5: at t=0.5, overshoot(−1, f) = (−(1+f)+f) = −1, and 0.5·(−1+2) =
        // 0.5; at t=1, overshoot(0) = 0 gives exactly 1.
        if (input < 0.5) {
            return (float) (0.5 * anticipate(input * 2.0, this.factor));
        } else {
            return (float) (0.5 * (overshoot(input * 2.0 - 2.0, this.factor) + 2.0));
        }
    }

    private float anticipate(double input, float f) {
        return (float) (input * input *
                (((double) (1.0f + f) * input) - ((double) f)));
    }

    private float overshoot(double input, float f) {
        return (float) (input * input *
                (((double) (1.0f + f) * input) + ((double) f)));
    }
}
