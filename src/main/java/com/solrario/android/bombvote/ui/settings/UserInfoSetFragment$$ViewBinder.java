/*
 * Binds a UserInfoSetFragment to its layout. Four views are cast into fields. head, save_info and
 * nickname_clear get debounced click listeners that call the fragment's handlers, and
 * nickname_edit gets a text watcher. unbind nulls the four fields and leaves the listeners
 * attached.
 */
package com.solrario.android.bombvote.ui.settings;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrario.android.bombvote.R;

public class UserInfoSetFragment$$ViewBinder<T extends UserInfoSetFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head, "field 'head' and method 'selectHead'");
    target.head = finder.castView(view, R.id.head, "field 'head'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectHead();
      }
    });
    view = finder.findRequiredView(source, R.id.nickname_edit, "field 'nicknameEdit' and method 'textWatcher'");
    target.nicknameEdit = finder.castView(view, R.id.nickname_edit, "field 'nicknameEdit'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      // Only afterTextChanged forwards. textWatcher runs once per change, after the new text is in
      // place, including changes made by the fragment's own setText calls.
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
    view = finder.findRequiredView(source, R.id.save_info, "field 'saveInfoButton' and method 'saveInfo'");
    target.saveInfoButton = finder.castView(view, R.id.save_info, "field 'saveInfoButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveInfo();
      }
    });
    // backView is only stored. The fragment installs its back handling itself.
    view = finder.findRequiredView(source, R.id.back, "field 'backView'");
    target.backView = finder.castView(view, R.id.back, "field 'backView'");
    view = finder.findRequiredView(source, R.id.nickname_clear, "method 'clearNickname'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearNickname();
      }
    });
  }

  /**
   * The listeners stay on the views; only the fragment's references are cleared.
   */
  @Override public void unbind(T target) {
    target.head = null;
    target.nicknameEdit = null;
    target.saveInfoButton = null;
    target.backView = null;
  }
}
