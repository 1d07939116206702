/*
 * Connects the password screen's layout views to PwdManageFragment's fields and handler methods.
 * bind runs when PwdManageFragment.onCreateView calls ButterKnife.bind. It looks up each id, casts
 * the view to the field's type and stores it. It also attaches listeners to the text fields and
 * buttons that call back into the fragment. unbind clears the stored references, and both password
 * fields share one handler, textWatcher, so an edit to either re-evaluates both.
 */
package com.solrario.android.bombvote.ui.settings;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.view.BackView;
import com.solrario.android.bombvote.view.LoadingButton;

public class PwdManageFragment$$ViewBinder<T extends PwdManageFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from the layout, and its message includes
        // the description string, so a missing view stops binding instead of leaving a null field.
        view = (View) finder.findRequiredView(source, R.id.old_password, "field 'oldPasswordEdit' and method 'textWatcher'");
        // castView throws if the view is not an EditText; the listener below goes on the same view
        // object, cast to TextView.
        target.oldPasswordEdit = (EditText) finder.castView(view, R.id.old_password, "field 'oldPasswordEdit'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including programmatic ones such as clearOldPwd's
                // setText("") and the clearing in onPause.
                target.textWatcher();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.old_password_cover, "field 'oldPasswordCover'");
        target.oldPasswordCover = (CheckBox) finder.castView(view, R.id.old_password_cover, "field 'oldPasswordCover'");
        view = (View) finder.findRequiredView(source, R.id.old_password_clear, "field 'oldPasswordClear' and method 'clearOldPwd'");
        target.oldPasswordClear = (ImageView) finder.castView(view, R.id.old_password_clear, "field 'oldPasswordClear'");
        // The debouncing listener ignores further taps until the first has been handled, so a
        // double tap does not clear or submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearOldPwd();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.new_password, "field 'newPasswordEdit' and method 'textWatcher'");
        target.newPasswordEdit = (EditText) finder.castView(view, R.id.new_password, "field 'newPasswordEdit'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.textWatcher();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.new_password_cover, "field 'newPasswordCover'");
        target.newPasswordCover = (CheckBox) finder.castView(view, R.id.new_password_cover, "field 'newPasswordCover'");
        view = (View) finder.findRequiredView(source, R.id.new_password_clear, "field 'newPasswordClear' and method 'clearNewPwd'");
        target.newPasswordClear = (ImageView) finder.castView(view, R.id.new_password_clear, "field 'newPasswordClear'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearNewPwd();
            }
        });
        // Besides the click binding, the field is needed by the fragment's init to register the
        // tick-end callback.
        view = (View) finder.findRequiredView(source, R.id.ensure_change, "field 'ensureChange' and method 'ensureChange'");
        target.ensureChange = (LoadingButton) finder.castView(view, R.id.ensure_change, "field 'ensureChange'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ensureChange();
            }
        });
        // No click binding is made for the back view; the fragment sets its back callback itself
        // in init.
        view = (View) finder.findRequiredView(source, R.id.back, "field 'backView'");
        target.backView = (BackView) finder.castView(view, R.id.back, "field 'backView'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the listeners stay on the views and keep their reference to
        // target.
        target.oldPasswordEdit = null;
        target.oldPasswordCover = null;
        target.oldPasswordClear = null;
        target.newPasswordEdit = null;
        target.newPasswordCover = null;
        target.newPasswordClear = null;
        target.ensureChange = null;
        target.backView = null;
    }
}
