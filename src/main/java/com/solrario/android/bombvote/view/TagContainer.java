/*
 * A FlowLayout whose children are built from tag data: addTag creates a TagView, fills its name
 * and count labels and appends it, while removeTag clears every child at once.
 */
package com.solrario.android.bombvote.view;

import android.content.Context;
import android.util.AttributeSet;

public class TagContainer extends FlowLayout {

    public TagContainer(Context context) {
        this(context, null);
    }

    public TagContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addTag(String tagName, String num) {
        TagView tagView = new TagView(getContext());
        tagView.setTagName(tagName);
        tagView.setTagNum(num);
        addView(tagView);

    }

    /**
     * Removes all child views, not one tag, so callers rebuild the whole set of tags.
     */
    public void removeTag() {
        removeAllViews();
    }
}
