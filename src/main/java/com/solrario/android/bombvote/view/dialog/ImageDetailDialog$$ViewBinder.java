/*
 * Binds ImageDetailDialog's pager and indicator fields to the views with matching ids, casting
 * each to its field type, and clears both on unbind; a missing id makes findRequiredView fail with
 * the quoted description.
 */
package com.solrario.android.bombvote.view.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.view.CircleIndicator;
import com.solrario.android.bombvote.view.HackyViewPager;

public class ImageDetailDialog$$ViewBinder<T extends com.solrario.android.bombvote.view.dialog.ImageDetailDialog>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.detail_view_pager, "field 'detailViewPager'");
        target.detailViewPager = finder.castView(view, R.id.detail_view_pager, "field 'detailViewPager'");
        view = finder.findRequiredView(source, R.id.detail_indicator, "field 'detailIndicator'");
        target.detailIndicator = finder.castView(view, R.id.detail_indicator, "field 'detailIndicator'");
    }

    @Override
    public void unbind(T target) {
        target.detailViewPager = null;
        target.detailIndicator = null;
    }
}
