/*
 * Looks up the required museum_grid RecyclerView in MuseumFragment's layout and assigns it to
 * museumGrid; unbind sets that field back to null.
 */
package com.solrario.android.bombvote.ui.museum;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.solrario.android.bombvote.R;

public class MuseumFragment$$ViewBinder<T extends MuseumFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.museum_grid, "field 'museumGrid'");
    target.museumGrid = finder.castView(view, R.id.museum_grid, "field 'museumGrid'");
  }

  @Override public void unbind(T target) {
    target.museumGrid = null;
  }
}
