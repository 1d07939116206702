/*
 * Wires CheckCodeFragment to its layout through ButterKnife. It finds the code input, the next
 * button, the get-code button and the float label by id, assigns them to the fragment's fields,
 * and connects their events to fragment methods. Edits to the input call textWatcher, and the two
 * buttons call checkNext and getCheckcode. It also loads the get-code label string from resources.
 */
package com.solrario.android.bombvote.ui.oauth;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.view.FloatLabelLayout;

public class CheckCodeFragment$$ViewBinder<T extends CheckCodeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.checkcode_edit, "field 'checkcodeEdit' and method 'textWatcher'");
        target.checkcodeEdit = (EditText) finder.castView(view, R.id.checkcode_edit, "field 'checkcodeEdit'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            public void afterTextChanged(Editable p0) {
                target.textWatcher();
            }
        });
        view = finder.findRequiredView(source, R.id.checkcode_next, "field 'checkcodeNext' and method 'checkNext'");
        target.checkcodeNext = (Button) finder.castView(view, R.id.checkcode_next, "field 'checkcodeNext'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // triggers the action once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.checkNext();
            }
        });
        view = finder.findRequiredView(source, R.id.getCheckcode, "field 'getCheckcodeTv' and method 'getCheckcode'");
        target.getCheckcodeTv = (Button) finder.castView(view, R.id.getCheckcode, "field 'getCheckcodeTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.getCheckcode();
            }
        });
        view = finder.findRequiredView(source, R.id.checkcode_float_label, "field 'checkcodeFloatLabel'");
        target.checkcodeFloatLabel = (FloatLabelLayout) finder.castView(view, R.id.checkcode_float_label, "field 'checkcodeFloatLabel'");
        // The string is read here from the source's context resources. The fragment uses it to
        // restore the button label when the countdown ends.
        target.getCheckcode = finder.getContext(source).getResources().getString(R.string.get_check_code);
    }

    @Override
    public void unbind(T target) {
        target.checkcodeEdit = null;
        target.checkcodeNext = null;
        target.getCheckcodeTv = null;
        target.checkcodeFloatLabel = null;
    }
}
