/*
 * Stand-in for MPAndroidChart 3.0.x's Easing: small working replacement written from this app's callers.
 * Each option names an easing curve used by the chart animations.
 */
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    public enum EasingOption {
        Linear, EaseInOutQuad, EaseInCubic
    }

    /** The interpolator for an option; Linear for null. */
    public static TimeInterpolator getEasingFunctionFromOption(final EasingOption option) {
        return new TimeInterpolator() {
            @Override
            public float getInterpolation(float t) {
                if (option == EasingOption.EaseInOutQuad) {
                    return t < 0.5f ? 2 * t * t : -1 + (4 - 2 * t) * t;
                }
                if (option == EasingOption.EaseInCubic) {
                    return t * t * t;
                }
                return t;
            }
        };
    }
}
