/*
 * Wires a RelationListActivity to its views. bind looks up each required view by id and casts it
 * into the matching field of the target. It attaches an item-click listener to the list and loads
 * two strings from the context's resources. unbind clears the view fields again. bind needs the
 * target's layout in place, because every lookup here is required.
 */
package com.solrario.android.bombvote.ui.relations;

import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.solrario.android.bombvote.R;

public class RelationListActivity$$ViewBinder<T extends RelationListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fans_listview, "field 'fansListview' and method 'onItemClick'");
    target.fansListview = finder.castView(view, R.id.fans_listview, "field 'fansListview'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Only the position argument is forwarded; the clicked view and the row id are dropped.
          target.onItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.type_radio, "field 'typeRadio'");
    target.typeRadio = finder.castView(view, R.id.type_radio, "field 'typeRadio'");
    view = finder.findRequiredView(source, R.id.empty_text, "field 'emptyText'");
    target.emptyText = finder.castView(view, R.id.empty_text, "field 'emptyText'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
    // Resources come from the source's context, so the strings are read at bind time.
    Resources res = finder.getContext(source).getResources();
    target.noFans = res.getString(R.string.no_fans);
    target.noFollow = res.getString(R.string.no_follow);
  }

  /**
   * Only the four view fields are cleared; noFans and noFollow keep their values.
   */
  @Override public void unbind(T target) {
    target.fansListview = null;
    target.typeRadio = null;
    target.emptyText = null;
    target.emptyView = null;
  }
}
