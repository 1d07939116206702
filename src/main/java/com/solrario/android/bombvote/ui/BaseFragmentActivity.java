/*
 * Base activity for screens that host fragments. It registers itself with ActivityManager from
 * onCreate until onDestroy and reports resume and pause to MobclickAgent. Its helpers begin a
 * fragment transaction, apply one operation, commit it with commitAllowingStateLoss and return it.
 * Subclasses override the empty onPresenterPrepared and onError hooks.
 */
package com.solrario.android.bombvote.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.solrario.android.bombvote.BVApplication;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.inject.component.AppComponent;
import com.solrario.android.bombvote.util.ActivityManager;
import com.umeng.analytics.MobclickAgent;

public class BaseFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy, so ActivityManager holds this activity only
        // between those two callbacks.
        ActivityManager.getManager().addActivity(BaseFragmentActivity.this);
    }
    /**
     * Shortcut to the application-wide component kept by BVApplication.
     */
    protected AppComponent getAppComponent(){return BVApplication.getAppComponent();}

    /**
     * Empty by default, like onError below; subclasses override these hooks as needed.
     */
    public void onPresenterPrepared() {

    }

    public void onError(String msg){

    }


    /**
     * 替换Fragment (若branch为true，则添加到返回栈)
     * @param id id
     * @param fragment 需要添加的fragment
     * @param branch 是否加入返回栈
     * */
    public FragmentTransaction replaceFragment(int id, BaseFragment fragment, String tag, boolean branch) {

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(id, fragment, tag);
        // With branch true the replace is recorded on the back stack under tag, so Back restores
        // the previous fragment; with false, Back cannot undo it.
        if(branch)ft.addToBackStack(tag);
        // commitAllowingStateLoss lets the commit go through even after onSaveInstanceState, but
        // the change may then be missing when the activity is restored from saved state. The
        // returned transaction is already committed and cannot be committed again.
        ft.commitAllowingStateLoss();
        return ft;
    }

    /**
     * 替换Fragment,并加上动画 (若branch为true，则添加到返回栈)
     * @param id id
     * @param fragment 需要添加的fragment
     * @param branch 是否加入返回栈
     * */
    public FragmentTransaction replaceFragmentWithAnim(int id, BaseFragment fragment, String tag, boolean branch) {

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Only the enter and exit animations are set, so popping this entry off the back stack
        // runs without a custom animation.
        ft.setCustomAnimations(R.anim.right_in, R.anim.right_out);
        ft.replace(id, fragment, tag);
        if(branch)ft.addToBackStack(tag);
        ft.commitAllowingStateLoss();
        return ft;
    }

    /**
     * 将Fragment从当前Activity中移除
     * @param fragment
     */
    public FragmentTransaction removeFragment(BaseFragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.remove(fragment);
        ft.commitAllowingStateLoss();
        return ft;
    }

    /**
     * 当前activity中显示Fragment
     * @param fragment
     * @return
     */
    public FragmentTransaction showFragment(BaseFragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.show(fragment);
        ft.commitAllowingStateLoss();
        return ft;
    }

    /**
     * 当前activity中隐藏Fragment
     * @param fragment
     * @return
     */
    public FragmentTransaction hideFragment(BaseFragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.hide(fragment);
        ft.commitAllowingStateLoss();
        return ft;
    }

    /**
     * 在当前Activity中添加Fragment（已添加过则返回null）
     *
     * @param layoutId
     *            该Fragment所包裹的布局id, 需要在onCreate()中设置setContentView()
     * @param fragment
     *            需要切换的fragment
     * @param branch
     *            是否加入返回栈
     */
    public FragmentTransaction addFragment(int layoutId, BaseFragment fragment, String tag, boolean branch) {
        FragmentTransaction ft = null;
        boolean isAdded = false;
        // A fragment that is already added is left alone and null is returned, so callers must
        // check the result before using it.
        isAdded = fragment.isAdded();
        if (!isAdded) {
            ft = getSupportFragmentManager().beginTransaction();
            ft.add(layoutId, fragment, tag);
            if(branch) ft.addToBackStack(tag);
            ft.commitAllowingStateLoss();
        }
        return ft;
    }

    /**
     * 在当前Activity中添加Fragment,并加上动画（已添加过则返回null）
     *
     * @param layoutId
     *            该Fragment所包裹的布局id, 需要在onCreate()中设置setContentView()
     * @param fragment
     *            需要切换的fragment
     * @param branch
     *            是否加入返回栈
     */
    public FragmentTransaction addFragmentWithAnim(int layoutId, BaseFragment fragment, String tag, boolean branch) {
        FragmentTransaction ft = null;
        boolean isAdded = false;
        isAdded = fragment.isAdded();
        if (!isAdded) {
            ft = getSupportFragmentManager().beginTransaction();
            // All four animations are set, so a back-stack pop also plays right_in and right_out.
            ft.setCustomAnimations(R.anim.right_in, R.anim.right_out, R.anim.right_in, R.anim.right_out);
            ft.add(layoutId, fragment, tag);
            if(branch) ft.addToBackStack(tag);
            ft.commitAllowingStateLoss();
        }
        return ft;
    }

    /**
     * 将Fragment从当前Activity中移除,并加上动画
     *
     * @param fragment
     */
    public FragmentTransaction removeFragmentWithAnim(BaseFragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The pop animations have no effect here, because this transaction is never put on the
        // back stack.
        ft.setCustomAnimations(R.anim.right_in, R.anim.right_out, R.anim.right_in, R.anim.right_out);
        ft.remove(fragment);
        ft.commitAllowingStateLoss();
        return ft;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent.onResume and onPause are called in matching lifecycle callbacks so the
        // analytics library can pair them for each visible period.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getManager().removeActivity(BaseFragmentActivity.this);
    }

}
