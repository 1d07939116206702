/*
 * Shows a loading animation as soon as it is built. One ImageView fills this frame, inset 100dp on
 * every side, and displays a frame animation taken from resources. The caller does not need to
 * start it.
 */
package com.solrario.android.bombvote.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.util.DisplayUtil;

public class ImageLoadingView extends FrameLayout {

    public ImageLoadingView(Context context) {
        this(context, null);
    }

    public ImageLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setPadding(DisplayUtil.dp2px(getContext(), 100), DisplayUtil.dp2px(getContext(), 100),
                DisplayUtil.dp2px(getContext(), 100), DisplayUtil.dp2px(getContext(), 100));
        // The drawable resource must be an animation list, or this cast throws ClassCastException.
        // The animation is started here and keeps running, because this class never stops it.
        AnimationDrawable animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.loading_img_list);
        imageView.setImageDrawable(animationDrawable);
        addView(imageView);
        animationDrawable.start();
    }
}
