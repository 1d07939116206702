/*
 * Implements a paged emoji picker: a ViewPager whose four pages are each a FlowLayout of 31 face
 * images followed by a delete cell. Pages are built in instantiateItem and removed in destroyItem
 * as the pager needs them. A face tap passes its 1-based face number to the Listener, and the
 * delete cell calls clickDelete. A listener must be set before any tap, because it is called
 * without a null check. The CircleIndicator is added before the pager, so it draws beneath it and
 * extends 44dp past the pager's 216dp height.
 */
package com.solrario.android.bombvote.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.util.DisplayUtil;
import com.solrario.android.bombvote.util.LogUtil;

public class CommentFaceView extends FrameLayout {

    private ViewPager mViewPager;
    private CircleIndicator mIndicator;
    Listener mListener;
    private PagerAdapter mAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            // Four pages of 31 faces give 124 face slots.
            return 4;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            FlowLayout flowLayout = new FlowLayout(getContext());
            // One params object, an eighth of the screen width on each side, is shared by all 32
            // cells on the page.
            MarginLayoutParams imgLp = new MarginLayoutParams(DisplayUtil.getScreenWidth(getContext()) / 8,
                    DisplayUtil.getScreenWidth(getContext()) / 8);
            // 31 faces per page, the last cell is the delete button
            for (int i = 0; i < 32; ++i) {
                ImageView imageView = new ImageView(getContext());
                imageView.setLayoutParams(imgLp);
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                if (i == 31) {
                    imageView.setImageResource(R.drawable.delete_face);
                    imageView.setOnClickListener(v -> {
                        LogUtil.d("click delete");
                        mListener.clickDelete();
                    });
                } else {
                    // Face numbers continue across pages. For example, page 0 holds 1–31, page 1
                    // holds 32–62 and page 3 holds 94–124.
                    final int index = position * 31 + i + 1;
                    String res = "expression_" + index;
                    // getIdentifier returns 0 when no drawable named expression_N exists in the
                    // app package.
                    int id = getResources().getIdentifier(res, "drawable",
                            getContext().getApplicationInfo().packageName);
                    imageView.setImageResource(id);
                    imageView.setOnClickListener(v -> {
                        LogUtil.d("click face:" + index);
                        // Only faces 1–101 reach the listener. Cells numbered 102–124 on the last
                        // page are shown but do nothing when tapped.
                        if (index <= 101) {
                            mListener.clickFace(index);
                        }
                    });
                }
                flowLayout.addView(imageView);
            }
            container.addView(flowLayout);
            return flowLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    };

    public CommentFaceView(Context context) {
        super(context);
        init();
    }

    public CommentFaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mIndicator = new CircleIndicator(getContext());
        // -1 is MATCH_PARENT for the width.
        LayoutParams lp = new LayoutParams(-1, DisplayUtil.dp2px(getContext(), 260));
        mIndicator.setLayoutParams(lp);

        mViewPager = new ViewPager(getContext());
        LayoutParams lpPager = new LayoutParams(-1, DisplayUtil.dp2px(getContext(), 216));
        mViewPager.setLayoutParams(lpPager);

        addView(mIndicator);
        addView(mViewPager);

        mViewPager.setAdapter(mAdapter);
        mIndicator.setCenter(true);
        // The indicator shows one dot per adapter page and is handed the pager so it can follow
        // page changes.
        mIndicator.setCount(mAdapter.getCount());
        mIndicator.setPagerLisener(mViewPager);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public interface Listener {
        void clickFace(int i);

        void clickDelete();
    }
}
