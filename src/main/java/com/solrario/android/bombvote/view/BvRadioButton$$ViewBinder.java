/*
 * Binds a BvRadioButton's left text, divider image and right text by id, and routes taps on the
 * two texts to the widget's clickLeft and clickRight. The widget's layout must already be
 * inflated, because each view is looked up as required. The field names written here must match
 * the widget's annotated fields. unbind clears the same three references.
 */
package com.solrario.android.bombvote.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrario.android.bombvote.R;

public class BvRadioButton$$ViewBinder<T extends BvRadioButton> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.left_text, "field 'leftTextView' and method 'clickLeft'");
    target.leftTextView = finder.castView(view, R.id.left_text, "field 'leftTextView'");
    // ButterKnife's debouncing listener ignores a click that arrives before the previous one has
    // been handled, which limits overlapping animation starts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickLeft();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.cut_line, "field 'cutLine'");
    target.cutLine = finder.castView(view, R.id.cut_line, "field 'cutLine'");
    view = (View) finder.findRequiredView(source, R.id.right_text, "field 'rightTextView' and method 'clickRight'");
    target.rightTextView = finder.castView(view, R.id.right_text, "field 'rightTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickRight();
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the view references are cleared; the click listeners set in bind stay attached to the
    // views.
    target.leftTextView = null;
    target.cutLine = null;
    target.rightTextView = null;
  }
}
