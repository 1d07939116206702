/*
 * Connects HomeDialog's annotated fields to views found in its content and routes the three action
 * buttons to clickTab. bind looks up each id through the Finder, casts the view to the field's
 * type and assigns it; unbind nulls the same six fields.
 */
package com.solrario.android.bombvote.view.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.view.LineFeedLayout;

public class HomeDialog$$ViewBinder<T extends com.solrario.android.bombvote.view.dialog.HomeDialog>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent, so every one
        // of these ids must exist in the dialog's layout.
        view = finder.findRequiredView(source, R.id.comment_dialog_answer, "field 'commentDialogAnswer' and method 'clickTab'");
        target.commentDialogAnswer = finder.castView(view, R.id.comment_dialog_answer, "field 'commentDialogAnswer'");
        // DebouncingOnClickListener drops clicks that come in quick succession, so a fast double
        // tap reaches clickTab once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clickedView) {
                        target.clickTab(clickedView);
                    }
                });
        view = finder.findRequiredView(source, R.id.comment_dialog_follow, "field 'commentDialogFollow' and method 'clickTab'");
        target.commentDialogFollow = finder.castView(view, R.id.comment_dialog_follow, "field 'commentDialogFollow'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clickedView) {
                        target.clickTab(clickedView);
                    }
                });
        view = finder.findRequiredView(source, R.id.comment_dialog_accusation, "field 'commentDialogAccusation' and method 'clickTab'");
        target.commentDialogAccusation = finder.castView(view, R.id.comment_dialog_accusation, "field 'commentDialogAccusation'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clickedView) {
                        target.clickTab(clickedView);
                    }
                });
        view = finder.findRequiredView(source, R.id.comment_dialog, "field 'commentDialog'");
        target.commentDialog = finder.castView(view, R.id.comment_dialog, "field 'commentDialog'");
        view = finder.findRequiredView(source, R.id.line, "field 'line'");
        // The field is a plain View, so no cast is needed.
        target.line = view;
        view = finder.findRequiredView(source, R.id.grid_tab, "field 'gridTab'");
        target.gridTab = finder.castView(view, R.id.grid_tab, "field 'gridTab'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners set in bind stay on the views.
        target.commentDialogAnswer = null;
        target.commentDialogFollow = null;
        target.commentDialogAccusation = null;
        target.commentDialog = null;
        target.line = null;
        target.gridTab = null;
    }
}
