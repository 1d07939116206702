/*
 * Wires the three views of an ordinary list row into an HMItemViewHolder by resource id, and drops
 * those references again on unbind.
 */
package com.solrario.android.bombvote.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrario.android.bombvote.R;

public class MuseumUserListAdapter$HMItemViewHolder$$ViewBinder<T extends MuseumUserListAdapter.HMItemViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up in source and cast to the type of the target field. The quoted field
   * name is used in the finder's error message when the id is missing or the view has the wrong
   * type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_head, "field 'itemHead'");
    target.itemHead = finder.castView(view, R.id.item_head, "field 'itemHead'");
    view = finder.findRequiredView(source, R.id.item_nickname, "field 'itemNickname'");
    target.itemNickname = finder.castView(view, R.id.item_nickname, "field 'itemNickname'");
    view = finder.findRequiredView(source, R.id.item_content, "field 'itemContent'");
    target.itemContent = finder.castView(view, R.id.item_content, "field 'itemContent'");
  }

  /**
   * Clears every bound field so the holder no longer refers to the row's views.
   */
  @Override public void unbind(T target) {
    target.itemHead = null;
    target.itemNickname = null;
    target.itemContent = null;
  }
}
