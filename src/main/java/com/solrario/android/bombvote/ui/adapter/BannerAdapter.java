/*
 * Pager adapter for a vote's images. Each page is a cropped ImageView of one banner's picture, and
 * a tap opens a full-screen ImageDetailDialog over all the pictures, starting at the tapped one.
 * Views are created per page and removed on destroy, and the view is returned as the page key.
 */
package com.solrario.android.bombvote.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solrario.android.bombvote.domain.pojo.Banner;
import com.solrario.android.bombvote.util.ImageLoaderUtil;
import com.solrario.android.bombvote.view.dialog.ImageDetailDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 投票的图片，点击后全屏查看
 */
public class BannerAdapter extends PagerAdapter {

    private Context mContext;
    private List<Banner> mBanners;

    public BannerAdapter(Context context, List<Banner> banners) {
        mContext = context;
        mBanners = banners;
    }

    @Override
    public int getCount() {
        return mBanners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches the key returned by instantiateItem, which is the view itself.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoaderUtil.loadImageCacheDisk(mBanners.get(position).getActivityPic(), imageView);
        imageView.setOnClickListener(v -> {
            // The URL list is rebuilt from the current banners on every tap, so the dialog sees
            // the list as it is at that moment. For example, tapping page 2 of 4 opens the dialog
            // at index 2 of 4 URLs.
            List<String> urls = new ArrayList<>();
            for (Banner banner : mBanners) {
                urls.add(banner.getActivityPic());
            }
            ImageDetailDialog dialog = new ImageDetailDialog(mContext);
            dialog.setImageUrls(urls);
            dialog.setImagePosition(position);
            dialog.show();
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
