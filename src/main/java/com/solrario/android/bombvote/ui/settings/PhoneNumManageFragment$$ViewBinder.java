/*
 * Connects PhoneNumManageFragment to its inflated layout. bind looks up eight views by id, casts
 * each into its target field, wires listeners, and then resolves one string resource; unbind
 * clears the view fields. Clicks on the check-code text, the clear icon and the bind button all go
 * through debouncing listeners to the same onClick(View), which receives the clicked view so the
 * fragment can branch on its id. The phone and code fields each get a text watcher whose
 * afterTextChanged calls textWacher, so an edit in either field rechecks both.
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
public class PhoneNumManageFragment$$ViewBinder<T extends com.solrario.android.bombvote.ui.settings.PhoneNumManageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.getCheckcode, "field 'getCheckcodeTv' and method 'onClick'");
    target.getCheckcodeTv = finder.castView(view, R.id.getCheckcode, "field 'getCheckcodeTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 through matters because onClick switches on the view id to tell the three
        // clickable views apart.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.phone_clear, "field 'phoneClear' and method 'onClick'");
    target.phoneClear = finder.castView(view, R.id.phone_clear, "field 'phoneClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.phone, "field 'phoneEdit' and method 'textWacher'");
    target.phoneEdit = finder.castView(view, R.id.phone, "field 'phoneEdit'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.textWacher();
      }
    });
    view = finder.findRequiredView(source, R.id.code, "field 'codeEdit' and method 'textWacher'");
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
        target.textWacher();
      }
    });
    // These three views get no listeners and are only assigned to their fields.
    view = finder.findRequiredView(source, R.id.back, "field 'backView'");
    target.backView = finder.castView(view, R.id.back, "field 'backView'");
    view = finder.findRequiredView(source, R.id.phone_float_label, "field 'phoneFloatLabel'");
    target.phoneFloatLabel = finder.castView(view, R.id.phone_float_label, "field 'phoneFloatLabel'");
    view = finder.findRequiredView(source, R.id.checkcode_float_label, "field 'checkcodeFloatLabel'");
    target.checkcodeFloatLabel = finder.castView(view, R.id.checkcode_float_label, "field 'checkcodeFloatLabel'");
    view = finder.findRequiredView(source, R.id.to_bind, "field 'bindButton' and method 'onClick'");
    target.bindButton = finder.castView(view, R.id.to_bind, "field 'bindButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The string is read from resources through the source's context instead of from a view.
    target.getCheckcode = finder.getContext(source).getResources().getString(R.string.get_check_code);
  }

  /**
   * getCheckcode is a plain string and is left as it is. Only the eight view references are
   * cleared, and the listeners stay attached.
   */
  @Override public void unbind(T target) {
    target.getCheckcodeTv = null;
    target.phoneClear = null;
    target.phoneEdit = null;
    target.codeEdit = null;
    target.backView = null;
    target.phoneFloatLabel = null;
    target.checkcodeFloatLabel = null;
    target.bindButton = null;
  }
}
