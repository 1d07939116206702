/*
 * Connects FeedBackFragment to its inflated layout. bind looks up each view by id, casts it into
 * the matching target field and attaches listeners that call the fragment's methods, and unbind
 * clears those fields afterwards. Each text change in the feedback field runs textWatcher, and the
 * send and add-image clicks go through debouncing listeners to addFeedBack and onClick.
 */
package com.solrario.android.bombvote.ui.settings;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrario.android.bombvote.R;

// Generated code from Butter Knife. Do not modify!
public class FeedBackFragment$$ViewBinder<T extends com.solrario.android.bombvote.ui.settings.FeedBackFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout has no view with this id,
    // so each listed id must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.back, "field 'backView'");
    target.backView = finder.castView(view, R.id.back, "field 'backView'");
    view = finder.findRequiredView(source, R.id.feed_edit, "field 'feedEdit' and method 'textWatcher'");
    target.feedEdit = finder.castView(view, R.id.feed_edit, "field 'feedEdit'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.textWatcher();
      }
    });
    view = finder.findRequiredView(source, R.id.feedback_send, "field 'sendButton' and method 'addFeedBack'");
    target.sendButton = finder.castView(view, R.id.feedback_send, "field 'sendButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addFeedBack();
      }
    });
    view = finder.findRequiredView(source, R.id.add_image, "field 'addImage' and method 'onClick'");
    target.addImage = finder.castView(view, R.id.add_image, "field 'addImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the field references are cleared here; the listeners attached in bind stay on the
    // views.
    target.backView = null;
    target.feedEdit = null;
    target.sendButton = null;
    target.addImage = null;
  }
}
