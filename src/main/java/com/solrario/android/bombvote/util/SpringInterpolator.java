/*
 * Makes an animation overshoot and settle like a spring: a sine wave of period 0.15 inside a
 * decaying 2^(-10t) envelope, added to 1.
 */
package com.solrario.android.bombvote.util;

import android.view.animation.LinearInterpolator;

public class SpringInterpolator extends LinearInterpolator {

    private float factor = 0.15f;

    @Override
    public float getInterpolation(float input) {
        // At input 0 the sine term is sin(-π/2) = -1, so the curve starts at 0.
        return (float)(Math.pow(2, -10 * input) * Math.sin((input - factor / 4) * (2 * Math.PI) / factor) + 1);
    }

}
