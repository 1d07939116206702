/*
 * Connects TenFinishFirstView's fields to views in the inflated layout and wires its two click
 * handlers. bind looks up each id in source and requires it to be present, casts the view to the
 * field's type and assigns it. The finish button and the back label also get listeners that
 * forward to OnClick and OnClickBack. unbind clears every field set here, so the target no longer
 * holds those views.
 */
package com.solrario.android.bombvote.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrario.android.bombvote.R;

import me.drakeet.labelview.LabelView;

public class TenFinishFirstView$$ViewBinder<T extends TenFinishFirstView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The same local is reused for each lookup, so the listener set just after a lookup goes on
    // the view that lookup found.
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted description names
    // the field in that failure.
    view = finder.findRequiredView(source, R.id.avatar_img, "field 'avatarImg'");
    target.avatarImg = finder.castView(view, R.id.avatar_img, "field 'avatarImg'");
    view = finder.findRequiredView(source, R.id.describe_tv, "field 'describeTv'");
    target.describeTv = finder.castView(view, R.id.describe_tv, "field 'describeTv'");
    view = finder.findRequiredView(source, R.id.finish_vote_num_tv, "field 'finishVoteNumTv'");
    target.finishVoteNumTv = finder.castView(view, R.id.finish_vote_num_tv, "field 'finishVoteNumTv'");
    view = finder.findRequiredView(source, R.id.finish_more_tv, "field 'finishMoreTv'");
    target.finishMoreTv = finder.castView(view, R.id.finish_more_tv, "field 'finishMoreTv'");
    view = finder.findRequiredView(source, R.id.add_exp_tv, "field 'addExpTv'");
    target.addExpTv = finder.castView(view, R.id.add_exp_tv, "field 'addExpTv'");
    view = finder.findRequiredView(source, R.id.finish_btn, "field 'mFinishBtn' and method 'OnClick'");
    target.mFinishBtn = finder.castView(view, R.id.finish_btn, "field 'mFinishBtn'");
    // The debouncing listener filters out rapid repeat clicks before calling doClick, so one tap
    // reaches the target's handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ten_circle, "field 'mTenCircle'");
    target.mTenCircle = finder.castView(view, R.id.ten_circle, "field 'mTenCircle'");
    view = finder.findRequiredView(source, R.id.exp_bar, "field 'expBar'");
    target.expBar = finder.castView(view, R.id.exp_bar, "field 'expBar'");
    view = finder.findRequiredView(source, R.id.left_grade, "field 'leftGrade'");
    target.leftGrade = finder.castView(view, R.id.left_grade, "field 'leftGrade'");
    view = finder.findRequiredView(source, R.id.right_grade, "field 'rightGrade'");
    target.rightGrade = finder.castView(view, R.id.right_grade, "field 'rightGrade'");
    view = finder.findRequiredView(source, R.id.back_ten, "field 'backTen' and method 'OnClickBack'");
    target.backTen = finder.castView(view, R.id.back_ten, "field 'backTen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClickBack(view);
      }
    });
  }

  /**
   * Nulls all eleven fields bound above; the click listeners stay attached to the views
   * themselves.
   */
  @Override
  public void unbind(T target) {
    target.avatarImg = null;
    target.describeTv = null;
    target.finishVoteNumTv = null;
    target.finishMoreTv = null;
    target.addExpTv = null;
    target.mFinishBtn = null;
    target.mTenCircle = null;
    target.expBar = null;
    target.leftGrade = null;
    target.rightGrade = null;
    target.backTen = null;
  }
}
