/*
 * Binds the seven views of a top-three row for the "king" and "presenter" lists into an
 * HMTopViewHolder, and clears them on unbind. Each view is found by id in source and cast to the
 * type of its field. The quoted field name only labels the error message when a view is missing or
 * has the wrong type.
 */
package com.solrario.android.bombvote.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrario.android.bombvote.R;

public class MuseumUserListAdapter$HMTopViewHolder$$ViewBinder<T extends MuseumUserListAdapter.HMTopViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // topHead and topDescripLayout must both be bound before bindItem runs, because
    // setHeadPosition reads and rewrites their RelativeLayout parameters.
    view = finder.findRequiredView(source, R.id.top_head, "field 'topHead'");
    target.topHead = finder.castView(view, R.id.top_head, "field 'topHead'");
    view = finder.findRequiredView(source, R.id.top_appellation, "field 'topAppellation'");
    target.topAppellation = finder.castView(view, R.id.top_appellation, "field 'topAppellation'");
    view = finder.findRequiredView(source, R.id.top_one_type, "field 'topOneType'");
    target.topOneType = finder.castView(view, R.id.top_one_type, "field 'topOneType'");
    view = finder.findRequiredView(source, R.id.top_one_text, "field 'topOneText'");
    target.topOneText = finder.castView(view, R.id.top_one_text, "field 'topOneText'");
    view = finder.findRequiredView(source, R.id.top_two_type, "field 'topTwoType'");
    target.topTwoType = finder.castView(view, R.id.top_two_type, "field 'topTwoType'");
    view = finder.findRequiredView(source, R.id.top_two_text, "field 'topTwoText'");
    target.topTwoText = finder.castView(view, R.id.top_two_text, "field 'topTwoText'");
    // This layout is the description block that gets moved beside the avatar.
    view = finder.findRequiredView(source, R.id.top_descrip_layout, "field 'topDescripLayout'");
    target.topDescripLayout = finder.castView(view, R.id.top_descrip_layout, "field 'topDescripLayout'");
  }

  /**
   * Resets all seven fields to null, so a holder that is used after unbind fails on the first view
   * access.
   */
  @Override public void unbind(T target) {
    target.topHead = null;
    target.topAppellation = null;
    target.topOneType = null;
    target.topOneText = null;
    target.topTwoType = null;
    target.topTwoText = null;
    target.topDescripLayout = null;
  }
}
