/*
 * Hosts a banner carousel. The constructors inflate a layout holding a ViewPager and a
 * CircleIndicator. setDataList later gives the pager an ActivitiesAdapter over the banners and
 * ties the indicator to it; each call replaces the previous adapter.
 */
package com.solrario.android.bombvote.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.domain.pojo.Banner;
import com.solrario.android.bombvote.ui.adapter.ActivitiesAdapter;

import java.util.List;

public class EventPagerView extends RelativeLayout {

    private View mBannerView;

    private CircleIndicator circleIndicator;

    private ViewPager viewPager;

    private PagerAdapter adapter;

    private Context mCtx;


    public EventPagerView(Context context) {
        super(context);
        this.initView(context);
    }

    public EventPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public EventPagerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initView(context);
    }

    private void initView(Context context) {
        mCtx = context;
        // With attachToRoot true, inflate returns this view itself, so mBannerView and the
        // setVisibility call below refer to this layout.
        mBannerView = LayoutInflater.from(context).inflate(R.layout.view_event_pager, this, true);
        circleIndicator = (CircleIndicator) mBannerView.findViewById(R.id.event_indicator);
        viewPager = (ViewPager) mBannerView.findViewById(R.id.event_pager);
        mBannerView.setVisibility(View.VISIBLE);
    }

    public void setDataList(List<Banner> bannerList) {
        adapter = new ActivitiesAdapter(mCtx, bannerList);
        viewPager.setAdapter(adapter);
        // bannerList must be non-null because its size is read here; the indicator gets one
        // position per banner and is then tied to the pager's page changes.
        circleIndicator.setCount(bannerList.size());
        circleIndicator.setPagerLisener(viewPager);
    }

}
