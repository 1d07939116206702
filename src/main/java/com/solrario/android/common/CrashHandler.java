/*
 * Replaces the default uncaught-exception handler with one that shows a toast and then ends the
 * process. init keeps the previous handler so that exceptions this class declines still reach it.
 * getInstance creates the single instance lazily, and init must be called before an exception
 * arrives for any of this to take effect.
 */
package com.solrario.android.common;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序,提示后退出.
 * 
 */

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	/** 系统默认的UncaughtException处理类 */
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	/** CrashHandler实例 */
	private static CrashHandler INSTANCE;
	/** 程序的Context对象 */
	private Context mContext;

	private Toast toast;

	/** 保证只有一个CrashHandler实例 */
	private CrashHandler() {
	}

	/** 获取CrashHandler实例 ,单例模式 */
	public static CrashHandler getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new CrashHandler();
		}
		return INSTANCE;
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	public void init(Context context) {
		mContext = context;
		// Saved before replacing it, so uncaughtException can hand back to it.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * 当UncaughtException发生时会转入该重写的方法来处理
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Delegates only when handlerMessage declined and a previous handler exists; in every
		// other case the process is killed here.
		if (!handlerMessage(ex) && mDefaultHandler != null) {
			// 如果用户没有处理则让系统默认的异常处理器来处理
			mDefaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				// The one-second pause gives the toast thread time to show before the process
				// dies.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(10);
		}
	}

	/**
	 * 自定义错误处理,有异常信息时弹出提示.
	 * 
	 * @param ex
	 * @return true:如果处理了该异常信息;否则返回false
	 */
	private boolean handlerMessage(Throwable ex) {
		if (ex == null && mContext != null) {
			return false;
		}
		final String msg = ex.getLocalizedMessage();
		// An exception with no message shows no toast and is passed to the previous handler.
		if (msg == null) {
			return false;
		}
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A Toast needs a Looper on the thread that shows it, so this new thread prepares
				// one and then loops.
				Looper.prepare();// 初始化Looper
				if (toast == null) {
					toast = Toast.makeText(mContext, "啊哦！爆炸投不小心爆炸了，即将退出",
							Toast.LENGTH_LONG);
				}
				toast.show();
				Looper.loop();
			}
		}).start();
		return true;
	}
}
