/*
 * Binds five views of the suggestion fragment's inflated layout to its fields by resource id and
 * routes clicks on the clear-history view to the fragment's clearHistory method. bind must run
 * before any bound field is read, and unbind clears the same fields afterwards.
 */
package com.solrario.android.bombvote.ui.search;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrario.android.bombvote.R;

// Generated code from Butter Knife. Do not modify!
public class SearchSuggestFragment$$ViewBinder<T extends SearchSuggestFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required view is looked up in source and cast to its field's type. The description
   * strings name the field and are only used in the error raised when a view is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_recent_list, "field 'recentList'");
    target.recentList = finder.castView(view, R.id.search_recent_list, "field 'recentList'");
    view = finder.findRequiredView(source, R.id.search_hot_flowlayout, "field 'searchHot'");
    target.searchHot = finder.castView(view, R.id.search_hot_flowlayout, "field 'searchHot'");
    view = finder.findRequiredView(source, R.id.search_recent_layout, "field 'searchRecentLayout'");
    target.searchRecentLayout = finder.castView(view, R.id.search_recent_layout, "field 'searchRecentLayout'");
    view = finder.findRequiredView(source, R.id.search_hot_layout, "field 'searchHotLayout'");
    target.searchHotLayout = finder.castView(view, R.id.search_hot_layout, "field 'searchHotLayout'");
    view = finder.findRequiredView(source, R.id.clear_history, "field 'clearHistory' and method 'clearHistory'");
    target.clearHistory = finder.castView(view, R.id.clear_history, "field 'clearHistory'");
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a burst of
    // taps calls clearHistory once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clearHistory();
      }
    });
  }

  /**
   * Nulls exactly the five fields assigned in bind, so the fragment no longer holds views once
   * they are gone.
   */
  @Override public void unbind(T target) {
    target.recentList = null;
    target.searchHot = null;
    target.searchRecentLayout = null;
    target.searchHotLayout = null;
    target.clearHistory = null;
  }
}
