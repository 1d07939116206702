/*
 * Binds six views of the register screen by resource ID and wires two callbacks. Each edit in the
 * phone field ends by calling the target's textWatcher, and clicks on the next button call
 * registerNext. Every lookup is required, and unbind nulls all six fields.
 */
package com.solrario.android.bombvote.ui.oauth;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrario.android.bombvote.R;

public class RegisterFragment$$ViewBinder<T extends RegisterFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.register_phone_num, "field 'registerPhoneNum' and method 'textWatcher'");
    target.registerPhoneNum = finder.castView(view, R.id.register_phone_num, "field 'registerPhoneNum'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      // Only afterTextChanged acts; the other two callbacks are empty.
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void afterTextChanged(Editable s) {
        target.textWatcher();
      }
    });
    view = finder.findRequiredView(source, R.id.float_label, "field 'floatLabel'");
    target.floatLabel = finder.castView(view, R.id.float_label, "field 'floatLabel'");
    view = finder.findRequiredView(source, R.id.login_phone_clear, "field 'loginPhoneClear'");
    target.loginPhoneClear = finder.castView(view, R.id.login_phone_clear, "field 'loginPhoneClear'");
    view = finder.findRequiredView(source, R.id.term_select, "field 'termChecked'");
    target.termChecked = finder.castView(view, R.id.term_select, "field 'termChecked'");
    view = finder.findRequiredView(source, R.id.term_content, "field 'termContent'");
    target.termContent = finder.castView(view, R.id.term_content, "field 'termContent'");
    view = finder.findRequiredView(source, R.id.register_next, "field 'next' and method 'registerNext'");
    target.next = finder.castView(view, R.id.register_next, "field 'next'");
    // The debouncing listener drops rapid repeat clicks, so a quick double tap calls registerNext
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.registerNext();
      }
    });
  }

  /**
   * Clearing the fields lets the fragment release its views once they are destroyed.
   */
  @Override public void unbind(T target) {
    target.registerPhoneNum = null;
    target.floatLabel = null;
    target.loginPhoneClear = null;
    target.termChecked = null;
    target.termContent = null;
    target.next = null;
  }
}
