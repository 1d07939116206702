/*
 * Binds the six views of a relation row (avatar, nickname, three badge slots and the row layout)
 * into the holder's fields, and nulls them all on unbind. Each lookup is required, so a layout
 * lacking any of these ids fails when bind runs.
 */
package com.solrario.android.bombvote.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrario.android.bombvote.R;

public class RelationListAdapter$ViewHolder$$ViewBinder<T extends RelationListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.photo, "field 'photo'");
    target.photo = finder.castView(view, R.id.photo, "field 'photo'");
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    target.nickname = finder.castView(view, R.id.nickname, "field 'nickname'");
    view = finder.findRequiredView(source, R.id.top_badge1, "field 'topBadge1'");
    target.topBadge1 = finder.castView(view, R.id.top_badge1, "field 'topBadge1'");
    view = finder.findRequiredView(source, R.id.top_badge2, "field 'topBadge2'");
    target.topBadge2 = finder.castView(view, R.id.top_badge2, "field 'topBadge2'");
    view = finder.findRequiredView(source, R.id.top_badge3, "field 'topBadge3'");
    target.topBadge3 = finder.castView(view, R.id.top_badge3, "field 'topBadge3'");
    // The layout's main_layout view goes into the field named wholeLayout; the description string
    // carries the field name for error messages.
    view = finder.findRequiredView(source, R.id.main_layout, "field 'wholeLayout'");
    target.wholeLayout = finder.castView(view, R.id.main_layout, "field 'wholeLayout'");
  }

  @Override
  public void unbind(T target) {
    target.photo = null;
    target.nickname = null;
    target.topBadge1 = null;
    target.topBadge2 = null;
    target.topBadge3 = null;
    target.wholeLayout = null;
  }
}
