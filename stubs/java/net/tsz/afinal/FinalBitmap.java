// Stand-in for afinal's net.tsz.afinal.FinalBitmap: images are loaded, cached and shown by Universal
// Image Loader; the config values set that loader up when the application has not done so.
package net.tsz.afinal;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.io.File;
import java.io.IOException;

public class FinalBitmap {
    private final Context context;
    private String diskCachePath;
    private long diskCacheBytes;
    private int memoryCacheBytes;
    private int loadfailImage;

    private FinalBitmap(Context context) {
        this.context = context;
    }

    public static FinalBitmap create(Context context) {
        return new FinalBitmap(context);
    }

    public FinalBitmap configDiskCachePath(String path) {
        diskCachePath = path;
        return this;
    }

    /** In megabytes. */
    public FinalBitmap configDiskCacheSize(int size) {
        diskCacheBytes = size * 1024L * 1024L;
        return this;
    }

    /** Share of the heap for the memory cache; this and configMemoryCacheSize: the later call counts. */
    public FinalBitmap configMemoryCachePercent(float percent) {
        memoryCacheBytes = (int) (Runtime.getRuntime().maxMemory() * percent);
        return this;
    }

    /** In megabytes. */
    public FinalBitmap configMemoryCacheSize(int size) {
        memoryCacheBytes = size * 1024 * 1024;
        return this;
    }

    /** The loader never recycles a bitmap it has shown, which is what false asks for. */
    public FinalBitmap configRecycleImmediately(boolean recycleImmediately) {
        return this;
    }

    public FinalBitmap configLoadfailImage(int resId) {
        loadfailImage = resId;
        return this;
    }

    public void display(View imageView, String uri) {
        loader().displayImage(uri, (ImageView) imageView, options());
    }

    public void display(View imageView, String uri, int imageWidth, int imageHeight) {
        loader().displayImage(uri, new ImageViewAware((ImageView) imageView), options(),
                new ImageSize(imageWidth, imageHeight), null, null);
    }

    private DisplayImageOptions options() {
        return new DisplayImageOptions.Builder().showImageOnFail(loadfailImage)
                .cacheInMemory(true).cacheOnDisk(true).build();
    }

    private ImageLoader loader() {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
            if (memoryCacheBytes > 0) {
                builder.memoryCacheSize(memoryCacheBytes);
            }
            if (diskCachePath != null) {
                try {
                    builder.diskCache(new LruDiskCache(new File(diskCachePath), new HashCodeFileNameGenerator(),
                            diskCacheBytes));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            loader.init(builder.build());
        }
        return loader;
    }
}
