/*
 * Thin wrappers over the Universal Image Loader singleton, each picking one shared option set:
 * circular or square avatars with default placeholders, images cached in memory and on disk, or
 * images cached in memory only. It also reads image paths from the media store. ImageLoader must
 * be initialised before any load call.
 */
package com.solrario.android.bombvote.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.solrario.android.bombvote.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片加载(Universal Image Loader，在Application中初始化)
 */
public class ImageLoaderUtil {

    /**
     * Shows the default avatar while loading, for an empty URL and on failure, and crops the image
     * to a circle.
     */
    private static final DisplayImageOptions AVATAR = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ic_default_avatar)
            .showImageForEmptyUri(R.drawable.ic_default_avatar)
            .showImageOnFail(R.drawable.ic_default_avatar)
            .cacheInMemory(true).cacheOnDisk(true)
            .displayer(new CircleBitmapDisplayer())
            .build();

    /**
     * Same fallbacks with a square default head, and no circle displayer.
     */
    private static final DisplayImageOptions SQUARE_AVATAR = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ic_default_head)
            .showImageForEmptyUri(R.drawable.ic_default_head)
            .showImageOnFail(R.drawable.ic_default_head)
            .cacheInMemory(true).cacheOnDisk(true)
            .build();

    /**
     * No placeholder images are set, unlike the avatar options.
     */
    private static final DisplayImageOptions CACHE_DISK = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true)
            .build();

    private static final DisplayImageOptions NO_CACHE_DISK = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(false)
            .build();

    /**
     * 圆形头像，无头像时显示默认头像
     */
    public static void loadAvatar(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, AVATAR);
    }

    public static void loadSquareAvatar(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, SQUARE_AVATAR);
    }

    /**
     * Badges share the general memory-and-disk options.
     */
    public static void loadBadge(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, CACHE_DISK);
    }

    public static void loadImageCacheDisk(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, CACHE_DISK);
    }

    /**
     * 不缓存到磁盘，用于本地文件(file://, content://)和一次性的图片
     */
    public static void loadImageNoCacheDisk(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, NO_CACHE_DISK);
    }

    /**
     * 地址为空时隐藏图片
     */
    public static void loadImageForEmptyGone(String url, ImageView imageView) {
        // TextUtils.isEmpty treats null and "" alike, so both hide the view. The other branch sets
        // VISIBLE again so that a view hidden earlier shows again.
        if (TextUtils.isEmpty(url)) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(url, imageView, CACHE_DISK);
        }
    }

    /**
     * 系统相册中的图片路径，最新的在前
     */
    public static List<String> getSystemPhotoList(Context context) {
        List<String> paths = new ArrayList<>();
        // Asks only for the file-path column, sorted by modification date with the newest first.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " desc");
        // The query can return null, which leaves the list empty.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Column 0 is the DATA column, the only one asked for.
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        return paths;
    }
}
