package com.solrario.android.bombvote.tools;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.support.v4.app.NotificationCompat;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.util.DateUtil;
import com.solrario.android.utils.DUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Helpers of the older screens: images, files, numbers and texts, the device and the app.
 */
public class SUtils {

	public static void loadImage(String url, DisplayImageOptions options, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView, options);
	}

	public static void loadImage(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView);
	}

	/** Avatars: the default avatar while loading and when there is none. */
	public static DisplayImageOptions getHeadOption() {
		return cached().showImageOnLoading(R.drawable.ic_photo_default_round)
				.showImageForEmptyUri(R.drawable.ic_photo_default_round)
				.showImageOnFail(R.drawable.ic_photo_default_round).build();
	}

	/** A vote's main picture. */
	public static DisplayImageOptions getVpOption() {
		return cached().build();
	}

	/** A vote's option pictures. */
	public static DisplayImageOptions getViOption() {
		return cached().build();
	}

	public static DisplayImageOptions getBadgeOption() {
		return cached().build();
	}

	/** Forest pictures. */
	public static DisplayImageOptions getSlOption() {
		return cached().build();
	}

	public static DisplayImageOptions getBannerOption() {
		return cached().build();
	}

	private static DisplayImageOptions.Builder cached() {
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true);
	}

	public static String getDeviceId() {
		return DUtils.getDeviceId();
	}

	public static String md5(String text) {
		return DUtils.md5(text);
	}

	/** Nearest whole number; NaN gives 0. */
	public static int round(double value) {
		return (int) Math.round(value);
	}

	/** The app's folder on external storage for a subfolder such as "photo/"; ends with "/". */
	public static String path(String subdir) {
		File dir = new File(Environment.getExternalStorageDirectory() + "/BombVote/" + subdir);
		dir.mkdirs();
		return dir.getPath() + "/";
	}

	/** Where a downloaded file of this name is kept. */
	public static String getAvailablePath(String file) {
		return path("") + file;
	}

	/** Length counting a non-ASCII character (e.g. Chinese) as two. */
	public static int getByteLength(String text) {
		int length = 0;
		for (int i = 0; i < text.length(); i++) {
			length += text.charAt(i) < 128 ? 1 : 2;
		}
		return length;
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** A meta-data value of the application in the manifest, or null. */
	public static String getMetaValue(Context context, String key) {
		try {
			Bundle metaData = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			return metaData == null ? null : metaData.getString(key);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/** True when the phone's contacts can be read and there is at least one. */
	public static boolean AccessContact(Activity activity) {
		Cursor cursor = activity.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
		if (cursor == null) {
			return false;
		}
		boolean any = cursor.getCount() > 0;
		cursor.close();
		return any;
	}

	/** "yyyy-MM-dd HH:mm:ss" of a time in milliseconds. */
	public static String timeToDateStr(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
	}

	/** "yyyy年MM月dd日" of a "yyyy-MM-dd HH:mm:ss" time. */
	public static String YTD(String date) {
		return DateUtil.YTD(date);
	}

	/** "yyyy-MM-dd HH:mm:ss" of a date. */
	public static String dateFormat(Date date) {
		return DateUtil.dateFormat(date);
	}

	public static String getTopActivityName(Context context) {
		List<android.app.ActivityManager.RunningTaskInfo> tasks = ((android.app.ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
		return tasks.isEmpty() ? null : tasks.get(0).topActivity.getClassName();
	}

	/** True when the top task shows another app. */
	public static boolean isBackground(Context context) {
		List<android.app.ActivityManager.RunningTaskInfo> tasks = ((android.app.ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
		if (tasks.isEmpty()) {
			return false;
		}
		ComponentName top = tasks.get(0).topActivity;
		return !top.getPackageName().equals(context.getPackageName());
	}

	/** A notification that opens the app; with sound when asked. */
	public static void showNotification(String title, String message, Context context, boolean sound) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		Notification notification = new NotificationCompat.Builder(context)
				.setAutoCancel(true)
				.setWhen(System.currentTimeMillis())
				.setSmallIcon(R.mipmap.ic_launcher)
				.setContentTitle(title)
				.setContentText(message)
				.setDefaults(sound ? Notification.DEFAULT_SOUND : 0)
				.setContentIntent(pendingIntent)
				.build();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
				.notify((int) (Math.random() * 100 + 1), notification);
	}
}
