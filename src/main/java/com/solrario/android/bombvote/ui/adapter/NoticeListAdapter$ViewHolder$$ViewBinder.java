/*
 * Connects the four views of a notice list row to a NoticeListAdapter.ViewHolder. bind finds each
 * required view in the source and casts it to its field's type, and unbind clears all four fields.
 */
package com.solrario.android.bombvote.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.badgeview.BGABadgeRelativeLayout;

import com.solrario.android.bombvote.R;

public class NoticeListAdapter$ViewHolder$$ViewBinder<T extends NoticeListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.message_head, "field 'messageHead'");
    target.messageHead = (ImageView) finder.castView(view, R.id.message_head, "field 'messageHead'");
    view = finder.findRequiredView(source, R.id.message_content, "field 'messageContent'");
    target.messageContent = (TextView) finder.castView(view, R.id.message_content, "field 'messageContent'");
    view = finder.findRequiredView(source, R.id.message_last_message, "field 'messageLastMessage'");
    target.messageLastMessage = (TextView) finder.castView(view, R.id.message_last_message, "field 'messageLastMessage'");
    view = finder.findRequiredView(source, R.id.main_layout, "field 'mainLayout'");
    // The row's root is cast to BGABadgeRelativeLayout from the badge view library, so the adapter
    // can show and hide a count badge on it.
    target.mainLayout = (BGABadgeRelativeLayout) finder.castView(view, R.id.main_layout, "field 'mainLayout'");
  }

  @Override public void unbind(T target) {
    target.messageHead = null;
    target.messageContent = null;
    target.messageLastMessage = null;
    target.mainLayout = null;
  }
}
