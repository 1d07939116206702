/*
 * Connects the five views of a user-style notice row to the fields of a UserViewHolder, keyed by
 * resource id. bind finds each view in the source, casts it to the field's type and stores it on
 * the target; ButterKnife's findRequiredView fails if an id is absent from the inflated layout.
 * unbind sets the same five fields back to null.
 */
package com.solrario.android.bombvote.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrario.android.bombvote.R;

public class NoticeDiscussListAdapter$UserViewHolder$$ViewBinder<T extends NoticeDiscussListAdapter.UserViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.photo, "field 'photo'");
    target.photo = (ImageView) finder.castView(view, R.id.photo, "field 'photo'");
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    target.nickname = (TextView) finder.castView(view, R.id.nickname, "field 'nickname'");
    view = finder.findRequiredView(source, R.id.reply_type_img, "field 'replyTypeImg'");
    target.replyTypeImg = (ImageView) finder.castView(view, R.id.reply_type_img, "field 'replyTypeImg'");
    view = finder.findRequiredView(source, R.id.reply_user_divider, "field 'replyUserDivider'");
    // The divider field is a plain View, so it is stored without a cast.
    target.replyUserDivider = view;
    view = finder.findRequiredView(source, R.id.reply_type_text, "field 'typeText'");
    target.typeText = (TextView) finder.castView(view, R.id.reply_type_text, "field 'typeText'");
  }

  @Override public void unbind(T target) {
    target.photo = null;
    target.nickname = null;
    target.replyTypeImg = null;
    target.replyUserDivider = null;
    target.typeText = null;
  }
}
