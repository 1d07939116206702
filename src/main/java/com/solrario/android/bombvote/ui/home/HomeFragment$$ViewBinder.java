/*
 * Connects the home fragment's four annotated fields to their views by resource id and clears them
 * again. bind looks up each view in the given source, casts it to the field's type and assigns it;
 * unbind nulls the same four fields.
 */
package com.solrario.android.bombvote.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.view.ImageLoadingView;
import com.solrario.android.bombvote.view.LoadMoreListView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class HomeFragment$$ViewBinder<T extends com.solrario.android.bombvote.ui.home.HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails if the id is absent from the source, with the quoted field name
    // in its message, so every one of the four ids must exist in the bound layout.
    view = (View) finder.findRequiredView(source, R.id.vote_list, "field 'mVoteList'");
    target.mVoteList = (LoadMoreListView) finder.castView(view, R.id.vote_list, "field 'mVoteList'");
    view = (View) finder.findRequiredView(source, R.id.refresh_layout, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = (PtrFrameLayout) finder.castView(view, R.id.refresh_layout, "field 'mPtrFrameLayout'");
    view = (View) finder.findRequiredView(source, R.id.img_loading_view, "field 'mImgLoadingView'");
    target.mImgLoadingView = (ImageLoadingView) finder.castView(view, R.id.img_loading_view, "field 'mImgLoadingView'");
    view = (View) finder.findRequiredView(source, R.id.tip_no_friend, "field 'tipNoFriend'");
    target.tipNoFriend = (TextView) finder.castView(view, R.id.tip_no_friend, "field 'tipNoFriend'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields after unbind lets code such as a null check on mVoteList tell that the
    // views are gone.
    target.mVoteList = null;
    target.mPtrFrameLayout = null;
    target.mImgLoadingView = null;
    target.tipNoFriend = null;
  }
}
