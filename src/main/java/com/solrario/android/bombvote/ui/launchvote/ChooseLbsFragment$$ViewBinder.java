/*
 * Binds ChooseLbsFragment's annotated views by id: the back bar and the location list are looked
 * up, cast and stored in the fragment's fields, and the unselect-location view is wired to
 * unSelectLocation; findRequiredView throws if an id is missing from the inflated layout.
 */
package com.solrario.android.bombvote.ui.launchvote;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.view.BackView;

public class ChooseLbsFragment$$ViewBinder<T extends ChooseLbsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.backView, "field 'backView'");
    target.backView = finder.castView(view, R.id.backView, "field 'backView'");
    view = finder.findRequiredView(source, R.id.lbs_list, "field 'lbsList'");
    target.lbsList = finder.castView(view, R.id.lbs_list, "field 'lbsList'");
    view = finder.findRequiredView(source, R.id.unselect_location, "method 'unSelectLocation'");
    // The debouncing listener drops a click that follows another too quickly, so a double tap
    // cannot clear the location twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.unSelectLocation();
      }
    });
  }

  @Override public void unbind(T target) {
    target.backView = null;
    target.lbsList = null;
  }
}
