/*
 * Holds app-wide state in static fields set when the process starts, and wraps one
 * SharedPreferences file for string storage. onCreate must run first, because getDb and getSp read
 * the static context it stores. User and guest records are kept in that file as JSON strings under
 * fixed keys. setUser and setGuest write them, and getUser_2 and getGuest read them back.
 */
package com.solrario.android.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.solrario.android.utils.JsonUtils;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

import net.tsz.afinal.FinalDb;

/**
 * <p>
 * 全局变量类
 */
public class Application extends android.app.Application {
	
	/**
	 * Created lazily by getDb on its first call, then reused.
	 */
	private static FinalDb db = null;
	
	/** 存储用户信息 */
	public static final String USER_CONTENT = "USER_CONTENT";
	public static final String GUEST_CONTENT = "GUEST_CONTENT";

	private static Context context;
	private static Application app = null;
	private static SharedPreferences sp;

	/** sp存储名称 */
	public static final String APP_NAME = "BombVote";

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		app = this;
		// Image cache folder on external storage; UnlimitedDiskCache puts no size cap on it.
		File cacheDir = new File(Environment
				.getExternalStorageDirectory() + "/BombVote/ImageCache");
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context) 
		.diskCache(new UnlimitedDiskCache(cacheDir)).build();  
		ImageLoader.getInstance().init(config);
		//异常处理
		CrashHandler ch = CrashHandler.getInstance();
		// Installs the crash handler as the process-wide default for uncaught exceptions.
		ch.init(context);
	}

	
	public static FinalDb getDb() {
		// The first call builds the database with schema version 3 and MyDbUpgrader as the upgrade
		// listener; later calls return the same instance. It reads the static context, so it must
		// not run before onCreate.
		if(null == db) {
			FinalDb.DaoConfig dc = new FinalDb.DaoConfig();
			dc.setContext(context);
			dc.setDbUpdateListener(new MyDbUpgrader());
			dc.setDebug(true);
			dc.setDbVersion(3);
			db = FinalDb.create(dc);
		}
		return db;
	}
	
	public static Application getApplication() {
		return app;
	}

	public static Context getContext() {
		return context;
	}

	private static SharedPreferences getSp() {
		if (null == sp) {
			sp = context.getSharedPreferences(APP_NAME, MODE_PRIVATE);
		}
		return sp;
	}

	/**
	 * sp存储
	 * 
	 * @param key
	 * @param value
	 */
	public static void put(String key, String value) {
		// commit writes synchronously, so the value is stored by the time put returns.
		getSp().edit().putString(key, value).commit();
	}
	
	
	/**
	 * sp读取
	 * 
	 * @param key
	 * @return
	 */
	public static String get(String key, String defValue) {
		return getSp().getString(key, defValue);
	}
	
	/**  从sp获取字符串，若无值则返回""
	 * @param key
	 * @return String
	 */
	public static String get(String key) {
		return get(key, "");
	}

	/**
	 * 判断是否无值
	 * 
	 * @param key
	 * @return 无值或为空时返回true
	 */
	public static boolean isValue(String key) {
		// Returns true when the value is missing or empty, so isValue means the key has no value.
		return TextUtils.isEmpty(get(key));
	}

	/**
	 * 删除某个key
	 * 
	 * @param key
	 */
	public static void remove(String key) {
		// Only a key whose stored string is non-empty is removed; an empty value stays in the
		// file.
		if (!isValue(key)) {
			getSp().edit().remove(key).commit();
		}
	}

	/**
	 * 获取当前用户信息
	 * 
	 * @param 无
	 * @return User 无值则返回null
	 */
	public static User getUser_2() {
		String json = get(USER_CONTENT);
		// Returns null when nothing is stored; otherwise the stored JSON is parsed into a User.
		if (!TextUtils.isEmpty(json))
			return JsonUtils.getObj(json, User.class);
		return null;
	}
	
	/**
	 * 保存User
	 * 
	 * @param user
	 * @return 无
	 */
	public static void setUser(User user) {
		put(USER_CONTENT, JsonUtils.toString(user));
	}

	/**
	 * 删除User
	 * 
	 * @param 无
	 * @return 无
	 */
	public static void removeUser() {
		remove(USER_CONTENT);
	}
	
	/**
	 * 获取当前Guest信息
	 * 
	 * @param 无
	 * @return Guest
	 */
	public static Guest getGuest() {
		Guest guser;
		String json = get(GUEST_CONTENT);
		if (!TextUtils.isEmpty(json)) {
			guser = JsonUtils.getObj(json, Guest.class);
		} else {
			// With nothing stored, a fresh Guest is returned with its four counters set to "0" and
			// designation left null. It is not saved until setGuest is called.
			guser = new Guest();
			guser.setCentrist("0");
			guser.setMajority("0");
			guser.setMinority("0");
			guser.setFaction("0");
		}
		return guser;
	}
	
	/**
	 * 保存Guest
	 * 
	 * @param Guest
	 * @return 无
	 */
	public static void setGuest(Guest user) {
		put(GUEST_CONTENT, JsonUtils.toString(user));
	}

	/**
	 * 删除Guest
	 * 
	 * @param 无
	 * @return 无
	 */
	public static void removeGuest() {
		remove(GUEST_CONTENT);
	}
	
	/**
	 * 判断用户信息是否为空
	 * 
	 * @param 无
	 * @return 未存储用户信息时返回true
	 */
	public static boolean isUser() {
		// True when no user is stored, for example after removeUser.
		return isValue(USER_CONTENT);
	}

}
