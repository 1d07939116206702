/*
 * Fills a LoadingButton's two view fields from views found by id, and clears them again. bind
 * fails with an error naming the field if either view is missing, while unbind simply nulls both
 * references.
 */
package com.solrario.android.bombvote.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrario.android.bombvote.R;

public class LoadingButton$$ViewBinder<T extends LoadingButton> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button_text, "field 'buttonText'");
    target.buttonText = finder.castView(view, R.id.button_text, "field 'buttonText'");
    view = finder.findRequiredView(source, R.id.tick_loading, "field 'tickLoading'");
    target.tickLoading = finder.castView(view, R.id.tick_loading, "field 'tickLoading'");
  }

  @Override public void unbind(T target) {
    target.buttonText = null;
    target.tickLoading = null;
  }
}
