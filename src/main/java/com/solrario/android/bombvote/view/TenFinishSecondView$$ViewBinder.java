/*
 * Binds TenFinishSecondView's list field to the required list view in source, and nulls the field
 * again in unbind.
 */
package com.solrario.android.bombvote.view;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.solrario.android.bombvote.R;

public class TenFinishSecondView$$ViewBinder<T extends TenFinishSecondView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mList'");
    target.mList = finder.castView(view, R.id.list, "field 'mList'");
  }

  @Override
  public void unbind(T target) {
    target.mList = null;
  }
}
