package com.solrario.android.utils;

import android.view.View;

/**
 * Sets a view's height through its layout params.
 */
public class ViewWrapper {
	private final View view;

	public ViewWrapper(View view) {
		this.view = view;
	}

	public void setHeight(int height) {
		view.getLayoutParams().height = height;
		view.requestLayout();
	}
}
