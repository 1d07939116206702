/*
 * Wires a SearchActivity to its views: three views are cast into fields, and two buttons get click
 * handlers that call cancel and clearSearchText on the target. unbind clears the three fields.
 */
package com.solrario.android.bombvote.ui.search;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrario.android.bombvote.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_clear_img, "field 'clearImage'");
    target.clearImage = finder.castView(view, R.id.search_clear_img, "field 'clearImage'");
    view = finder.findRequiredView(source, R.id.search_input, "field 'searchInput'");
    target.searchInput = finder.castView(view, R.id.search_input, "field 'searchInput'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.cancel_button, "method 'cancel'");
    // The debouncing listener drops a rapid repeat tap, so cancel runs once for a burst of taps.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.cancel();
        }
      });
    // The search_clear view is only a tap target; the clearImage field was looked up separately
    // above.
    view = finder.findRequiredView(source, R.id.search_clear, "method 'clearSearchText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clearSearchText();
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.clearImage = null;
    target.searchInput = null;
    target.container = null;
  }
}
