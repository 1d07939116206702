/*
 * Connects ChannelVoteListActivity's annotated view fields and its launch button to the inflated
 * layout. bind resolves each id through the Finder, which fails with an error naming the field if
 * a required view is missing, and then casts the view to the field's type. unbind nulls the same
 * seven fields so the activity no longer holds the views.
 */
package com.solrario.android.bombvote.ui.explore;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.view.BackView;
import com.solrario.android.bombvote.view.ImageLoadingView;
import com.solrario.android.bombvote.view.LoadMoreListView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class ChannelVoteListActivity$$ViewBinder<T extends ChannelVoteListActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vote_list, "field 'mVoteListView'");
    target.mVoteListView = (LoadMoreListView) finder.castView(view, R.id.vote_list, "field 'mVoteListView'");
    view = finder.findRequiredView(source, R.id.backView, "field 'backView'");
    target.backView = (BackView) finder.castView(view, R.id.backView, "field 'backView'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = (PtrFrameLayout) finder.castView(view, R.id.refresh_layout, "field 'mPtrFrameLayout'");
    view = finder.findRequiredView(source, R.id.bottom_bar, "field 'mBottomBar'");
    // No cast is needed here because mBottomBar is declared as a plain View.
    target.mBottomBar = view;
    view = finder.findRequiredView(source, R.id.bar_container, "field 'mBarContainer'");
    target.mBarContainer = (RelativeLayout) finder.castView(view, R.id.bar_container, "field 'mBarContainer'");
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = (RelativeLayout) finder.castView(view, R.id.container, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.img_loading_view, "field 'mImgLoadingView'");
    target.mImgLoadingView = (ImageLoadingView) finder.castView(view, R.id.img_loading_view, "field 'mImgLoadingView'");
    view = finder.findRequiredView(source, R.id.button_launch_vote, "method 'launchVote'");
    // The debouncing listener drops a further tap that arrives before the first one has been
    // handled, so a quick double tap does not call launchVote twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.launchVote();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are dropped here; the click listener on the launch button stays
    // attached.
    target.mVoteListView = null;
    target.backView = null;
    target.mPtrFrameLayout = null;
    target.mBottomBar = null;
    target.mBarContainer = null;
    target.mContainer = null;
    target.mImgLoadingView = null;
  }
}
