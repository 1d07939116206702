/*
 * Connects TagView's two label fields to the child views with ids tag and tag_num, found through
 * the finder in the given source and cast to the field type, and clears both fields again in
 * unbind. The string passed with each lookup names the field it is for.
 */
package com.solrario.android.bombvote.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrario.android.bombvote.R;

// Generated code from Butter Knife. Do not modify!
public class TagView$$ViewBinder<T extends com.solrario.android.bombvote.view.TagView> implements ButterKnife.ViewBinder<T>
    {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
            {
        View view;
        // The required lookup is done before the cast, so both labels are set before bind returns.
        view = finder.findRequiredView(source, R.id.tag, "field 'mTagName'");
        target.mTagName = finder.castView(view, R.id.tag, "field 'mTagName'");
        view = finder.findRequiredView(source, R.id.tag_num, "field 'mTagNum'");
        target.mTagNum = finder.castView(view, R.id.tag_num, "field 'mTagNum'");
            }

    @Override
    public void unbind(T target)
            {
        // Clearing the fields drops the target's references to the views it was bound to.
        target.mTagName = null;
        target.mTagNum = null;
            }                 
}
