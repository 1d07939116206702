/*
 * Connects VoteResultActivity's view fields, click handlers and one string resource to its
 * inflated layout. bind looks up each required view by id in the source, casts it to the field's
 * type and stores it on the target. The two comment icons share the clickCommentPicOrFace handler,
 * and the push button calls OnClickPush. unbind later clears the view fields so the activity stops
 * holding those views.
 */
package com.solrario.android.bombvote.ui.common;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrario.android.bombvote.R;

public class VoteResultActivity$$ViewBinder<T extends VoteResultActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description passed with each lookup names the field, and the method where there is one. If
   * the layout lacks a view, the failure message says which binding needed it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.stick_list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.stick_list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.comment_left, "field 'mCommentLeft' and method 'clickCommentPicOrFace'");
    target.mCommentLeft = finder.castView(view, R.id.comment_left, "field 'mCommentLeft'");
    // DebouncingOnClickListener ignores rapid repeated clicks, so a quick double tap on an icon
    // reaches clickCommentPicOrFace only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickCommentPicOrFace(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_edit, "field 'mCommentEdit'");
    target.mCommentEdit = finder.castView(view, R.id.comment_edit, "field 'mCommentEdit'");
    view = finder.findRequiredView(source, R.id.comment_right, "field 'mCommentRight' and method 'clickCommentPicOrFace'");
    target.mCommentRight = finder.castView(view, R.id.comment_right, "field 'mCommentRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickCommentPicOrFace(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.push_btn, "field 'mPushBtn' and method 'OnClickPush'");
    target.mPushBtn = finder.castView(view, R.id.push_btn, "field 'mPushBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClickPush();
      }
    });
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.container, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.comment_container, "field 'mCommentContainer'");
    target.mCommentContainer = finder.castView(view, R.id.comment_container, "field 'mCommentContainer'");
    view = finder.findRequiredView(source, R.id.root, "field 'mRoot'");
    target.mRoot = finder.castView(view, R.id.root, "field 'mRoot'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, R.id.refresh_layout, "field 'mPtrFrameLayout'");
    // needLogin comes from the source's resources rather than from a view. unbind clears only the
    // view fields, so this string stays set after it.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.needLogin = res.getString(R.string.need_login_to_operate);
  }
  @Override public void unbind(T target) {
    target.mListView = null;
    target.mCommentLeft = null;
    target.mCommentEdit = null;
    target.mCommentRight = null;
    target.mPushBtn = null;
    target.mContainer = null;
    target.mCommentContainer = null;
    target.mRoot = null;
    target.mPtrFrameLayout = null;
  }
}
