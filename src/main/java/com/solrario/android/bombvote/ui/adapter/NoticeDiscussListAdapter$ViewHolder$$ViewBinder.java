/*
 * Connects the nine views of a discussion or reply notice row to a ViewHolder and later releases
 * them. bind runs one find-and-cast step per field against the inflated source, and unbind nulls
 * exactly the fields bind filled, so the two lists must change together when a view is added or
 * removed.
 */
package com.solrario.android.bombvote.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrario.android.bombvote.R;

public class NoticeDiscussListAdapter$ViewHolder$$ViewBinder<T extends NoticeDiscussListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings appear only in ButterKnife's error message when a view is missing or
   * has the wrong type, naming the field that failed.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.photo, "field 'photo'");
    target.photo = (ImageView) finder.castView(view, R.id.photo, "field 'photo'");
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    target.nickname = (TextView) finder.castView(view, R.id.nickname, "field 'nickname'");
    view = finder.findRequiredView(source, R.id.reply_type_img, "field 'replyTypeImg'");
    target.replyTypeImg = (ImageView) finder.castView(view, R.id.reply_type_img, "field 'replyTypeImg'");
    view = finder.findRequiredView(source, R.id.reply_discuss, "field 'replyDiscuss'");
    target.replyDiscuss = (TextView) finder.castView(view, R.id.reply_discuss, "field 'replyDiscuss'");
    view = finder.findRequiredView(source, R.id.reply_discuss_image, "field 'replyDiscussImage'");
    target.replyDiscussImage = (ImageView) finder.castView(view, R.id.reply_discuss_image, "field 'replyDiscussImage'");
    // Both layout containers are cast to LinearLayout, so the matching elements in the layout must
    // be LinearLayouts or the cast fails at bind time.
    view = finder.findRequiredView(source, R.id.reply_layout, "field 'replyLayout'");
    target.replyLayout = (LinearLayout) finder.castView(view, R.id.reply_layout, "field 'replyLayout'");
    view = finder.findRequiredView(source, R.id.be_reply_text, "field 'beReplyText'");
    target.beReplyText = (TextView) finder.castView(view, R.id.be_reply_text, "field 'beReplyText'");
    view = finder.findRequiredView(source, R.id.be_reply_image, "field 'beReplyImage'");
    target.beReplyImage = (ImageView) finder.castView(view, R.id.be_reply_image, "field 'beReplyImage'");
    view = finder.findRequiredView(source, R.id.be_reply_layout, "field 'beReplyLayout'");
    target.beReplyLayout = (LinearLayout) finder.castView(view, R.id.be_reply_layout, "field 'beReplyLayout'");
  }

  /**
   * Setting the fields to null drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.photo = null;
    target.nickname = null;
    target.replyTypeImg = null;
    target.replyDiscuss = null;
    target.replyDiscussImage = null;
    target.replyLayout = null;
    target.beReplyText = null;
    target.beReplyImage = null;
    target.beReplyLayout = null;
  }
}
