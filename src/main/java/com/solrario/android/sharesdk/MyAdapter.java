/*
 * Customizes ShareSDK's authorization page when it is created. The title bar is hidden and the
 * default pop-up animation is turned off. The parent of the page body then slides in from the
 * right over 500 ms.
 */
package com.solrario.android.sharesdk;

import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;

import cn.sharesdk.framework.TitleLayout;
import cn.sharesdk.framework.authorize.AuthorizeAdapter;

@SuppressWarnings("all")
public class MyAdapter extends AuthorizeAdapter {
	public void onCreate() {
		// 隐藏标题栏
		TitleLayout llTitle = getTitleLayout();
		llTitle.setVisibility(View.GONE);
		llTitle.setBackgroundColor(0xff888888);
		llTitle.getTvTitle().setGravity(Gravity.CENTER);
		// 隐藏弹出窗口的动画
		disablePopUpAnimation();
		// 使弹出窗口显示的动画
		View rv = (View) getBodyView().getParent();

		// Offsets are fractions of the view's own width: X goes from 1, one full width to the
		// right, to 0, and Y stays at 0.
		TranslateAnimation ta = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 1,
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0);
		ta.setDuration(500);
		// 给弹出窗口的布局体添加动画
		rv.setAnimation(ta);
	}
}
