/*
 * Connects an OptionView to the thirteen child views of its inflated layout and disconnects them
 * later. bind looks up each view by its resource id in the source and stores the result in the
 * matching package-private field of the target, with the type cast to suit that field. unbind
 * clears the same thirteen fields. OptionView.initView triggers the binding through
 * ButterKnife.bind, so every bound field is filled before its constructor returns.
 */
package com.solrario.android.bombvote.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrario.android.bombvote.R;

// Generated code from Butter Knife. Do not modify!
public class OptionView$$ViewBinder<T extends OptionView> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines looks up one id and assigns one field. findRequiredView fails rather than
   * returning null when the id is absent, and the quoted field name only labels that failure.
   * castView then narrows the plain View to the field's declared type, such as FontFitTextView or
   * BarView. The reusable local view holds each lookup only until the next one.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_img, "field 'mLeftImg'");
    target.mLeftImg = finder.castView(view, R.id.left_img, "field 'mLeftImg'");
    view = finder.findRequiredView(source, R.id.left_tv, "field 'mLeftTv'");
    target.mLeftTv = finder.castView(view, R.id.left_tv, "field 'mLeftTv'");
    view = finder.findRequiredView(source, R.id.right_img, "field 'mRightImg'");
    target.mRightImg = finder.castView(view, R.id.right_img, "field 'mRightImg'");
    view = finder.findRequiredView(source, R.id.right_tv, "field 'mRightTv'");
    target.mRightTv = finder.castView(view, R.id.right_tv, "field 'mRightTv'");
    view = finder.findRequiredView(source, R.id.left_voted_percent, "field 'mLeftVotedPercent'");
    target.mLeftVotedPercent = finder.castView(view, R.id.left_voted_percent, "field 'mLeftVotedPercent'");
    view = finder.findRequiredView(source, R.id.right_voted_percent, "field 'mRightVotedPercent'");
    target.mRightVotedPercent = finder.castView(view, R.id.right_voted_percent, "field 'mRightVotedPercent'");
    view = finder.findRequiredView(source, R.id.left_bar, "field 'mLeftBar'");
    target.mLeftBar = finder.castView(view, R.id.left_bar, "field 'mLeftBar'");
    view = finder.findRequiredView(source, R.id.right_bar, "field 'mRightBar'");
    target.mRightBar = finder.castView(view, R.id.right_bar, "field 'mRightBar'");
    view = finder.findRequiredView(source, R.id.tv_vote_num, "field 'mTvVoteNum'");
    target.mTvVoteNum = finder.castView(view, R.id.tv_vote_num, "field 'mTvVoteNum'");
    view = finder.findRequiredView(source, R.id.left_layout, "field 'mLeftLayout'");
    target.mLeftLayout = finder.castView(view, R.id.left_layout, "field 'mLeftLayout'");
    view = finder.findRequiredView(source, R.id.right_layout, "field 'mRightLayout'");
    target.mRightLayout = finder.castView(view, R.id.right_layout, "field 'mRightLayout'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.loading_view, "field 'mLoadingView'");
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.container, "field 'mContainer'");
  }

  /**
   * Nulls exactly the fields that bind set, so the target no longer holds its child views. Any
   * method that reads those fields after this call will find null.
   */
  @Override public void unbind(T target) {
    target.mLeftImg = null;
    target.mLeftTv = null;
    target.mRightImg = null;
    target.mRightTv = null;
    target.mLeftVotedPercent = null;
    target.mRightVotedPercent = null;
    target.mLeftBar = null;
    target.mRightBar = null;
    target.mTvVoteNum = null;
    target.mLeftLayout = null;
    target.mRightLayout = null;
    target.mLoadingView = null;
    target.mContainer = null;
  }
}
