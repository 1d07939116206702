/*
 * Full-screen, swipeable image viewer: callers set a list of image URLs and a start position, and
 * each show() builds a fresh pager adapter, sizes the circle indicator to the list and jumps to
 * that position. Pages are ImageViews filled asynchronously by Universal Image Loader; once an
 * image has loaded, a PhotoViewAttacher adds zooming and makes a tap close the dialog.
 */
package com.solrario.android.bombvote.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.view.CircleIndicator;
import com.solrario.android.bombvote.view.HackyViewPager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.Collections;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageDetailDialog extends BaseDialog {

    @Bind(R.id.detail_view_pager)
    HackyViewPager detailViewPager;
    @Bind(R.id.detail_indicator)
    CircleIndicator detailIndicator;

    // image
    private List<String> mImageUrls;
    /**
     * Start page index; it keeps its last value across shows unless setImagePosition is called
     * again.
     */
    private int mPosition = 0;
    private ImageAdapter mAdapter;
    /**
     * Holds the attacher of whichever page finished loading most recently; each completed load
     * replaces it.
     */
    PhotoViewAttacher mAttacher;

    public ImageDetailDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        setContentView(R.layout.dialog_image_detail, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        ButterKnife.bind(this);
    }

    @Override
    public void show() {
        // initAdapter reads mImageUrls.size(), so setImageUrls or setImgUrl must be called before
        // show.
        initAdapter();
        super.show();
    }

    private void initAdapter() {
        mAdapter = new ImageAdapter();
        detailViewPager.setAdapter(mAdapter);
        detailIndicator.setCount(mImageUrls.size());
        detailIndicator.setPagerLisener(detailViewPager);
        // With four URLs and position 2, the indicator gets a count of four and the pager opens on
        // the third image.
        detailViewPager.setCurrentItem(mPosition);
    }

    public void setImageUrls(List<String> imageUrls) {
        mImageUrls = imageUrls;
    }

    public void setImagePosition(int position) {
        mPosition = position;
    }

    /** Older callers: a single image. */
    public void setImgUrl(String imgUrl) {
        // The position is not reset here, so any earlier position above 0 points past this
        // one-element list.
        setImageUrls(Collections.singletonList(imgUrl));
    }

    /** Older callers: the dialog already shows in the context it was made with. */
    public void setCtx(Activity activity) {
    }

    class ImageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mImageUrls == null ? 0 : mImageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so identity comparison
            // matches a page to its view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String imgUrl = mImageUrls.get(position);
            
            ImageLoader.getInstance().displayImage(imgUrl, imageView, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // Zooming and tap-to-close are attached only on success, so a page still
                    // loading or one that failed ignores taps.
                    mAttacher = new PhotoViewAttacher(imageView);
                    mAttacher.setOnViewTapListener((v, x, y) -> dismiss());
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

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
}
