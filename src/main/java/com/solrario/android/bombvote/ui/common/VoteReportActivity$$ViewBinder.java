/*
 * Wires the four report-reason buttons of a VoteReportActivity layout to its clickBtn method. bind
 * looks up each view by id through the Finder, which fails if a required view is absent. It then
 * attaches a debouncing listener that passes the clicked view on, so clickBtn can tell the buttons
 * apart by id.
 */
package com.solrario.android.bombvote.ui.common;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.solrario.android.bombvote.R;

public class VoteReportActivity$$ViewBinder<T extends VoteReportActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sex, "method 'clickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.violence, "method 'clickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.politics, "method 'clickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.advertisement, "method 'clickBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn(p0);
      }
    });
  }

  /**
   * Left empty because bind stores no view fields on the target, only listeners, so there are no
   * references to clear.
   */
  @Override
  public void unbind(T target) {
  }
}
