/*
 * Base fragment that caches its host activity, inflates its layout with afinal view injection, and
 * lets subclasses look up other fragments by tag and answer key presses. onCreate must have run
 * before getFragment, since lookups go through the cached host.
 */
package com.solrario.android;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.tsz.afinal.FinalActivity;

/**
 * 本地fragment的基类
 * 
 */
public class BaseFragment extends Fragment {
	public BaseActivity mActivity;
	public LayoutInflater mInflater;
	public Fragment mFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the host to be a BaseActivity; any other host throws
		// ClassCastException here.
		mActivity = (BaseActivity) super.getActivity();
		mFragment = this;
	}

	/**
	 * 初始化界面，获取到整个view
	 * 
	 * @param inflater
	 * @param layoutResourceID
	 * @param root
	 * @return
	 */
	public View setContentView(LayoutInflater inflater, int layoutResourceID, ViewGroup root) {
		return setContentView(inflater, layoutResourceID, root, false);
	}

	public View setContentView(LayoutInflater inflater, int layoutResourceID, ViewGroup root,
			boolean attachToRoot) {
		this.mInflater = inflater;
		View view = inflater.inflate(layoutResourceID, root, attachToRoot);
		// Injection needs the inflated tree, so it has to come after inflate.
		FinalActivity.initInjectedView(this, view);
		// Setting even a null listener makes the root clickable, so touches on it are consumed
		// instead of reaching views underneath.
		view.setOnClickListener(null);
		return view;
	}

	@SuppressWarnings("unchecked")
	public <T> T getFragment(String parent) {
		// Uses the host's manager field; the cast is unchecked, so a wrong T fails at the caller's
		// assignment, and an unknown tag gives null.
		return (T) mActivity.manager.findFragmentByTag(parent);
	}

	/**
	 * Returns false, meaning the key is not handled; subclasses override to consume it.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

}
