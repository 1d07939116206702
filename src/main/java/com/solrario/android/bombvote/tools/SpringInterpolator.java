/*
 * Returns 1 - cos(velocity·π·t)·e^(-damping·t), which starts at 0 and oscillates around 1 with
 * shrinking swings.
 */
package com.solrario.android.bombvote.tools;

import android.view.animation.Interpolator;

/**
 * 弹簧运动插值器
 * 
 */
public class SpringInterpolator implements Interpolator {
	/**
	 * 初速度
	 */
	private float velocity = 5;
	/**
	 * 衰减速度
	 */
	private float damping = 3;

	public SpringInterpolator() {
	}

	public SpringInterpolator(float velocity, float damping) {
		this.velocity = velocity;
		this.damping = damping;
	}

	@Override
	public float getInterpolation(float input) {
		double A = 1;
		double W = velocity * input * Math.PI;
		double B = damping;
		// With the defaults, input 1 gives 1 - cos(5π)·e^-3 ≈ 1.05, slightly past 1.
		return (float) (1 - A * Math.cos(W) * Math.exp(-input * B));
	}
}
