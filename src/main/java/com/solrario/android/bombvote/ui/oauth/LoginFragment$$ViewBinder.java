/*
 * Wires LoginFragment's fields and handlers to the views of its inflated layout. bind looks up
 * each required view in source, stores it in the target's field and attaches listeners that call
 * back into the target, while unbind clears the stored fields. bind must run after the layout
 * exists, which LoginFragment ensures by binding right after inflating. The phone and password
 * fields share one handler, so editing either one re-checks both.
 */
package com.solrario.android.bombvote.ui.oauth;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrario.android.bombvote.R;

/**
 * Assigns the target's fields directly, so those fields must stay visible to this same-package
 * class and cannot be private.
 */
public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that includes this description string when source has
    // no view with the id, so every id bound here must exist in the layout.
    view = finder.findRequiredView(source, R.id.login_phone_num, "field 'loginPhoneNum' and method 'textWacher'");
    target.loginPhoneNum = finder.castView(view, R.id.login_phone_num, "field 'loginPhoneNum'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      // Only the after-change callback is used, so textWacher reads the text with the edit already
      // applied.
      @Override public void afterTextChanged(Editable p0) {
        target.textWacher();
      }
    });
    // The password field gets its own watcher that calls the same textWacher, so a change to
    // either field re-evaluates the pair.
    view = finder.findRequiredView(source, R.id.login_password, "field 'loginPassword' and method 'textWacher'");
    target.loginPassword = finder.castView(view, R.id.login_password, "field 'loginPassword'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
        target.textWacher();
      }
    });
    // passwordCover is only stored here; its checked-change listener is set later by the
    // fragment's initListener.
    view = finder.findRequiredView(source, R.id.password_cover, "field 'passwordCover'");
    target.passwordCover = finder.castView(view, R.id.password_cover, "field 'passwordCover'");
    view = finder.findRequiredView(source, R.id.login_weixin, "field 'loginWeixin' and method 'loginWeixin'");
    target.loginWeixin = finder.castView(view, R.id.login_weixin, "field 'loginWeixin'");
    // DebouncingOnClickListener filters clicks that arrive in quick succession before passing one
    // on to the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.loginWeixin();
      }
    });
    view = finder.findRequiredView(source, R.id.login_qq, "field 'loginQq' and method 'loginQQ'");
    target.loginQq = finder.castView(view, R.id.login_qq, "field 'loginQq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.loginQQ();
      }
    });
    view = finder.findRequiredView(source, R.id.phone_float_label, "field 'phoneFloatLabel'");
    target.phoneFloatLabel = finder.castView(view, R.id.phone_float_label, "field 'phoneFloatLabel'");
    view = finder.findRequiredView(source, R.id.password_float_label, "field 'passwordFloatLabel'");
    target.passwordFloatLabel = finder.castView(view, R.id.password_float_label, "field 'passwordFloatLabel'");
    view = finder.findRequiredView(source, R.id.login_button, "field 'loginButton' and method 'loginMobile'");
    target.loginButton = finder.castView(view, R.id.login_button, "field 'loginButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.loginMobile();
      }
    });
    // The clear and forgot-password views are bound only for clicks, with no field, which is why
    // unbind has nothing to null for them.
    view = finder.findRequiredView(source, R.id.login_phone_clear, "method 'clearPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clearPhone();
      }
    });
    view = finder.findRequiredView(source, R.id.login_password_clear, "method 'clearPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clearPassword();
      }
    });
    view = finder.findRequiredView(source, R.id.forget_password, "method 'forgetPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.forgetPassword();
      }
    });
  }

  /**
   * After this the fragment's view fields are null, so code that touches them must run only
   * between bind and unbind.
   */
  @Override public void unbind(T target) {
    target.loginPhoneNum = null;
    target.loginPassword = null;
    target.passwordCover = null;
    target.loginWeixin = null;
    target.loginQq = null;
    target.phoneFloatLabel = null;
    target.passwordFloatLabel = null;
    target.loginButton = null;
  }
}
