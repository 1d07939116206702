/*
 * Connects the image and text views of an official notice row to OfficialNoticeAdapter.ViewHolder;
 * bind finds and casts each required view, and unbind sets both fields back to null.
 */
package com.solrario.android.bombvote.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrario.android.bombvote.R;

public class OfficialNoticeAdapter$ViewHolder$$ViewBinder<T extends OfficialNoticeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.system_notice_image, "field 'systemNoticeImage'");
    target.systemNoticeImage = (ImageView) finder.castView(view, R.id.system_notice_image, "field 'systemNoticeImage'");
    view = finder.findRequiredView(source, R.id.system_notice_text, "field 'systemNoticeText'");
    target.systemNoticeText = (TextView) finder.castView(view, R.id.system_notice_text, "field 'systemNoticeText'");
  }

  @Override public void unbind(T target) {
    target.systemNoticeImage = null;
    target.systemNoticeText = null;
  }
}
