/*
 * Wraps one shared afinal FinalBitmap, configured with a disk cache on external storage and a
 * memory cache, and forwards image-loading calls to it. getUtils creates the instance lazily. The
 * constructor calls Application.getContext(), so the application context must be available before
 * the first call.
 */
package com.solrario.android.utils;

import android.os.Environment;
import android.widget.ImageView;

import com.solrario.android.common.Application;

import net.tsz.afinal.FinalBitmap;

/**
 * 图片加载工具类
 */
@SuppressWarnings("all")
public class ImgUtils {

	private FinalBitmap finalBitmap ;
	private static ImgUtils imgUtils;
	/**
	 * Built once when the class loads, under the external storage root.
	 */
	private static final String IMGPATH = Environment.getExternalStorageDirectory() + "/BombVote/cache/imageCache"; 
	
	/**
	 *  双重校验锁 
	 */
	public static ImgUtils getUtils(){
		// The outer check skips locking once the instance exists. The inner check stops a second
		// thread that waited on the lock from creating another instance.
		if (imgUtils == null) {
			// 同步锁
			synchronized (ImgUtils.class) {
				if (imgUtils == null) {
					imgUtils = new ImgUtils();
				}
			}
		}
		return imgUtils;
	}
	
	public ImgUtils() {
		finalBitmap = FinalBitmap.create(Application.getContext());
		finalBitmap.configDiskCachePath(IMGPATH);// 设置硬盘缓存路径 
		finalBitmap.configDiskCacheSize(50);//硬盘缓存大小
		finalBitmap.configMemoryCachePercent(0.5f);//百分比
		finalBitmap.configMemoryCacheSize(5);
		finalBitmap.configRecycleImmediately(false);//不立即回收bitmap
	}
	
	/**
	 * 加载图片
	 * @param uri
	 * @param imageView
	 */
	public void displayImage(String uri, ImageView imageView){
		finalBitmap.display(imageView, uri);
	}
	
	/**
	 * 加载图片
	 * @param uri
	 * @param imageView
	 * @param delaultImgresId 未加载到时的默认图片
	 */
	public void displayImage(String uri, ImageView imageView, int delaultImgresId){
		// The fail image is configured on the shared FinalBitmap rather than per call.
		finalBitmap.configLoadfailImage(delaultImgresId);
		finalBitmap.display(imageView, uri);
	}
	
	/**
	 * 加载图片
	 * @param uri
	 * @param imageView
	 */
	public void displayImage(String uri, ImageView imageView, int imageWidth, int imageHeight){
		finalBitmap.display(imageView, uri, imageWidth, imageHeight);
	}
	
}
