/*
 * Binds the location_check view of a location row into the holder's locationCheck field and clears
 * that field on unbind, so the holder stops referencing the row's checkbox.
 */
package com.solrario.android.bombvote.ui.adapter;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;

import com.solrario.android.bombvote.R;

public class PoiListAdapter$ViewHolder$$ViewBinder<T extends PoiListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.location_check, "field 'locationCheck'");
    target.locationCheck = finder.castView(view, R.id.location_check, "field 'locationCheck'");
  }

  @Override
  public void unbind(T target) {
    target.locationCheck = null;
  }
}
