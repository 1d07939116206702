/*
 * Row of two labels, inflated from the tag_view layout, showing a tag's name and its count. The
 * constructor inflates the layout into the view and binds both fields before any setter can run.
 * Setters write the label text and getters read it back, with the count shown behind an "x "
 * prefix.
 */
package com.solrario.android.bombvote.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrario.android.bombvote.R;

public class TagView extends LinearLayout {

    @Bind(R.id.tag)
    TextView mTagName;

    @Bind(R.id.tag_num)
    TextView mTagNum;

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflating with this as the root adds the layout's views as children, so the bind call
        // must come afterwards or both fields would stay null.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.tag_view, this);
        ButterKnife.bind(this, view);
    }

    public void setTagName(String tag) {
        mTagName.setText(tag);
    }

    public void setTagNum(String num) {
        // setTagNum("3") shows "x 3", so getTagNum returns the prefixed text rather than the value
        // passed in.
        String s = "x " + num;
        mTagNum.setText(s);
    }

    public String getTagName() {
        return mTagName.getText().toString();
    }

    /**
     * Returns whatever the label currently displays, including the "x " prefix added by setTagNum.
     */
    public String getTagNum() {
        return mTagNum.getText().toString();
    }

}
