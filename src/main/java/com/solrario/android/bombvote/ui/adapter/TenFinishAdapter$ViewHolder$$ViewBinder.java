/*
 * Fills the fields of a TenFinishAdapter.ViewHolder from a row view and clears them again. bind
 * looks up each view by its resource id through the ButterKnife finder and, where the field is
 * narrower than View, casts it to the field's type. unbind sets every one of those fields back to
 * null. The description passed with each lookup names the field being filled, so a missing or
 * mistyped view in the row layout is reported against that field.
 */
package com.solrario.android.bombvote.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.solrario.android.bombvote.R;

public class TenFinishAdapter$ViewHolder$$ViewBinder<T extends TenFinishAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws instead of returning null when the id is absent, so every holder field
   * is non-null once bind returns.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar_img, "field 'avatarImg'");
    target.avatarImg = finder.castView(view, R.id.avatar_img, "field 'avatarImg'");
    view = finder.findRequiredView(source, R.id.avatar_name, "field 'avatarName'");
    target.avatarName = finder.castView(view, R.id.avatar_name, "field 'avatarName'");
    view = finder.findRequiredView(source, R.id.top_badge1, "field 'topBadge1'");
    target.topBadge1 = finder.castView(view, R.id.top_badge1, "field 'topBadge1'");
    view = finder.findRequiredView(source, R.id.top_badge2, "field 'topBadge2'");
    target.topBadge2 = finder.castView(view, R.id.top_badge2, "field 'topBadge2'");
    view = finder.findRequiredView(source, R.id.top_badge3, "field 'topBadge3'");
    target.topBadge3 = finder.castView(view, R.id.top_badge3, "field 'topBadge3'");
    view = finder.findRequiredView(source, R.id.comment_add_num, "field 'commentAddNum'");
    target.commentAddNum = finder.castView(view, R.id.comment_add_num, "field 'commentAddNum'");
    view = finder.findRequiredView(source, R.id.comment_num, "field 'commentNum'");
    target.commentNum = finder.castView(view, R.id.comment_num, "field 'commentNum'");
    view = finder.findRequiredView(source, R.id.vote_add_num, "field 'voteAddNum'");
    target.voteAddNum = finder.castView(view, R.id.vote_add_num, "field 'voteAddNum'");
    view = finder.findRequiredView(source, R.id.vote_num, "field 'voteNum'");
    target.voteNum = finder.castView(view, R.id.vote_num, "field 'voteNum'");
    // view, topLine, bottomLine and leftCircle are declared as plain View, so they are assigned
    // without castView.
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
    view = finder.findRequiredView(source, R.id.top_line, "field 'topLine'");
    target.topLine = view;
    view = finder.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    target.bottomLine = view;
    view = finder.findRequiredView(source, R.id.left_circle, "field 'leftCircle'");
    target.leftCircle = view;
    view = finder.findRequiredView(source, R.id.content, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.content, "field 'contentTv'");
  }

  /**
   * Drops the holder's references to the row's views; the fields stay null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.avatarImg = null;
    target.avatarName = null;
    target.topBadge1 = null;
    target.topBadge2 = null;
    target.topBadge3 = null;
    target.commentAddNum = null;
    target.commentNum = null;
    target.voteAddNum = null;
    target.voteNum = null;
    target.view = null;
    target.topLine = null;
    target.bottomLine = null;
    target.leftCircle = null;
    target.contentTv = null;
  }
}
