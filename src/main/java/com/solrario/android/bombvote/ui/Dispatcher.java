/*
 * Activity that passes its launching intent to UriMapper for dispatch and then closes itself at
 * once.
 */
package com.solrario.android.bombvote.ui;

import android.app.Activity;
import android.os.Bundle;

import com.solrario.android.bombvote.common.UriMapper;
import com.solrario.android.bombvote.util.LogUtil;

/**
 * 接受其他app调用本app的url分发
 */
public class Dispatcher extends Activity {

    private UriMapper mUriMapper = new UriMapper(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            LogUtil.d("begin to dispatch" + getIntent().getData());
            mUriMapper.dispatchIntent(getIntent());
        } catch (IllegalArgumentException e) {
            LogUtil.d("dispatch failed");
        } finally {
            // finish runs in finally, so the activity closes whether dispatch succeeds or
            // UriMapper throws IllegalArgumentException.
            finish();
        }
    }
}
