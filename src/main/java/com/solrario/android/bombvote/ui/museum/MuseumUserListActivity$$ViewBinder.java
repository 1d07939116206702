/*
 * Binds MuseumUserListActivity's two view fields through ButterKnife. bind looks up the back bar
 * and the list by resource id, and the finder's required-view lookup fails if either view is
 * absent. unbind clears both fields.
 */
package com.solrario.android.bombvote.ui.museum;

import android.view.View;

import butterknife.ButterKnife;

import com.cjj.RecyclerViewWithFooter;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.view.BackView;

public class MuseumUserListActivity$$ViewBinder<T extends MuseumUserListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.back, "field 'backView'");
        target.backView = (BackView) finder.castView(view, R.id.back, "field 'backView'");
        view = finder.findRequiredView(source, R.id.museum_user_list, "field 'museumUserList'");
        target.museumUserList = (RecyclerViewWithFooter) finder.castView(view, R.id.museum_user_list, "field 'museumUserList'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields leaves the activity with no reference to the views after unbinding.
        target.backView = null;
        target.museumUserList = null;
    }
}
