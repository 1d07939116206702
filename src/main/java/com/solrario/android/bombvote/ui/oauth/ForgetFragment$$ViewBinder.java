/*
 * Connects a ForgetFragment to its inflated layout and forwards its events. bind looks up each
 * required view by id in the source, casts it into the matching field of the target, and attaches
 * listeners that call target methods on clicks and text edits. The phone, code and new-password
 * fields share one callback, so an edit in any of them re-runs target.textWatcher. bind also loads
 * a string resource into target.getCheckcode. unbind clears only the view fields; the string field
 * and the attached listeners stay as they are.
 */
package com.solrario.android.bombvote.ui.oauth;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrario.android.bombvote.R;

public class ForgetFragment$$ViewBinder<T extends ForgetFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string goes into the error ButterKnife raises when no view with this id is
    // found, so a layout without one of these ids fails here rather than later with a null field.
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.getCheckcode, "field 'getCheckcodeTv' and method 'getCheckCode'");
    target.getCheckcodeTv = finder.castView(view, R.id.getCheckcode, "field 'getCheckcodeTv'");
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap cannot request
    // a code twice at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.getCheckCode();
      }
    });
    view = finder.findRequiredView(source, R.id.phone, "field 'phoneEdit' and method 'textWatcher'");
    target.phoneEdit = finder.castView(view, R.id.phone, "field 'phoneEdit'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      // Only afterTextChanged forwards; the other two callbacks do nothing, which matches the
      // AFTER_TEXT_CHANGED callback declared on the target method.
      @Override
      public void afterTextChanged(Editable p0) {
        target.textWatcher();
      }
    });
    view = finder.findRequiredView(source, R.id.code, "field 'codeEdit' and method 'textWatcher'");
    target.codeEdit = finder.castView(view, R.id.code, "field 'codeEdit'");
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
    view = finder.findRequiredView(source, R.id.new_password, "field 'newPassword' and method 'textWatcher'");
    target.newPassword = finder.castView(view, R.id.new_password, "field 'newPassword'");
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
    // The checkbox gets no listener here; the fragment attaches its checked-change listener itself
    // in init.
    view = finder.findRequiredView(source, R.id.new_password_cover, "field 'newPasswordCover'");
    target.newPasswordCover = finder.castView(view, R.id.new_password_cover, "field 'newPasswordCover'");
    view = finder.findRequiredView(source, R.id.ensure_change, "field 'ensureButton' and method 'emsureChange'");
    target.ensureButton = finder.castView(view, R.id.ensure_change, "field 'ensureButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.emsureChange();
      }
    });
    // The two clear buttons bind only a method and no field, so unbind has nothing to reset for
    // them.
    view = finder.findRequiredView(source, R.id.new_password_clear, "method 'clearNewPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clearNewPassword();
      }
    });
    view = finder.findRequiredView(source, R.id.phone_clear, "method 'clearPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clearPhone();
      }
    });
    // The context comes from the source and is used only to read the string resource.
    Context context = finder.getContext(source);
    target.getCheckcode = context.getResources().getString(R.string.get_check_code);
  }

  /**
   * The listeners are not removed; only the field references to views are dropped.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.getCheckcodeTv = null;
    target.phoneEdit = null;
    target.codeEdit = null;
    target.newPassword = null;
    target.newPasswordCover = null;
    target.ensureButton = null;
  }
}
