/*
 * Base fragment that gives subclasses an empty onError hook and releases ButterKnife view bindings
 * when its view is destroyed.
 */
package com.solrario.android.bombvote.ui;

import android.support.v4.app.Fragment;

import butterknife.ButterKnife;

public class BaseFragment extends Fragment {
    public void onError(String msg){
        //放到各个fragment中重写
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
