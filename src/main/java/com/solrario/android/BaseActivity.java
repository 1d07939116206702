package com.solrario.android;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;

import com.solrario.android.common.ActivityManager;

import net.tsz.afinal.FinalActivity;

/**
 * Base of the older screens. It registers itself with ActivityManager in onCreate and unregisters
 * in onDestroy, and setContentView fills the @FindViewById fields.
 */
public class BaseActivity extends FragmentActivity {
	public BaseActivity mActivity;
	public LayoutInflater mInflater;
	public FragmentManager manager;
	/** Set while a list request runs, so a second pull does not start another. */
	protected boolean isOnRequesting = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		mInflater = getLayoutInflater();
		manager = getSupportFragmentManager();
		ActivityManager.getManager().addActivity(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		FinalActivity.initInjectedView(this);
	}

	/**
	 * 替换Fragment (若branch为true，则添加到返回栈)
	 */
	public FragmentTransaction replaceFragment(int id, BaseFragment fragment, String tag, boolean branch) {
		FragmentTransaction ft = manager.beginTransaction();
		ft.replace(id, fragment, tag);
		if (branch) ft.addToBackStack(tag);
		ft.commitAllowingStateLoss();
		return ft;
	}

	/**
	 * 在当前Activity中添加Fragment（已添加过则返回null）
	 */
	public FragmentTransaction addFragment(int layoutId, BaseFragment fragment, String tag, boolean branch) {
		FragmentTransaction ft = null;
		if (!fragment.isAdded()) {
			ft = manager.beginTransaction();
			ft.add(layoutId, fragment, tag);
			if (branch) ft.addToBackStack(tag);
			ft.commitAllowingStateLoss();
		}
		return ft;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityManager.getManager().removeActivity(this);
	}
}
