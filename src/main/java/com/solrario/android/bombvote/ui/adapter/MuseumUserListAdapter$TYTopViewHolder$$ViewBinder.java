/*
 * Binds the five views of a top-three row for the "friend" and "heresy" lists into a
 * TYTopViewHolder, and nulls them on unbind. castView returns whatever type the target field
 * declares. So the same top_appellation id that is an ImageView in the HM top row becomes a
 * MuseumRadarView here.
 */
package com.solrario.android.bombvote.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.view.MuseumRadarView;

public class MuseumUserListAdapter$TYTopViewHolder$$ViewBinder<T extends MuseumUserListAdapter.TYTopViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_appellation, "field 'topAppellation'");
    target.topAppellation = finder.castView(view, R.id.top_appellation, "field 'topAppellation'");
    view = finder.findRequiredView(source, R.id.top_descrip_layout, "field 'topDescripLayout'");
    target.topDescripLayout = finder.castView(view, R.id.top_descrip_layout, "field 'topDescripLayout'");
    view = finder.findRequiredView(source, R.id.top_nickname, "field 'topNickname'");
    target.topNickname = finder.castView(view, R.id.top_nickname, "field 'topNickname'");
    view = finder.findRequiredView(source, R.id.top_head, "field 'topHead'");
    target.topHead = finder.castView(view, R.id.top_head, "field 'topHead'");
    // The item_activity view shows the similarity percentage in this row, not an activity value.
    view = finder.findRequiredView(source, R.id.item_activity, "field 'itemActivity'");
    target.itemActivity = finder.castView(view, R.id.item_activity, "field 'itemActivity'");
  }

  /**
   * Clears every field that bind assigned, in the same set.
   */
  @Override public void unbind(T target) {
    target.topAppellation = null;
    target.topDescripLayout = null;
    target.topNickname = null;
    target.topHead = null;
    target.itemActivity = null;
  }
}
