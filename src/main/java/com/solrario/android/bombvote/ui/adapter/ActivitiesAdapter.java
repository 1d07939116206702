/*
 * Pager adapter that shows one banner image per page, cropped to fill the page, and opens the
 * banner's activity URL in the app's WebView screen on tap. Each page is a plain ImageView:
 * instantiateItem adds it to the container and destroyItem removes it. The view itself serves as
 * the page key.
 */
package com.solrario.android.bombvote.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solrario.android.bombvote.domain.pojo.Banner;
import com.solrario.android.bombvote.util.ImageLoaderUtil;
import com.solrario.android.bombvote.webview.WebView;

import java.util.List;

/**
 * 发现页的活动，点击打开活动页面
 */
public class ActivitiesAdapter extends PagerAdapter {

    private Context mContext;
    private List<Banner> mBanners;

    public ActivitiesAdapter(Context context, List<Banner> banners) {
        mContext = context;
        mBanners = banners;
    }

    @Override
    public int getCount() {
        return mBanners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the view itself, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Banner banner = mBanners.get(position);
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setContentDescription(banner.getTitle());
        ImageLoaderUtil.loadImageCacheDisk(banner.getActivityPic(), imageView);
        imageView.setOnClickListener(v -> {
            // A banner without a URL still shows, but tapping it does nothing.
            if (!TextUtils.isEmpty(banner.getActivityUrl())) {
                Intent intent = new Intent(mContext, WebView.class);
                Bundle bundle = new Bundle();
                // The address is placed in the extras bundle under the key "URL".
                bundle.putString("URL", banner.getActivityUrl());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
