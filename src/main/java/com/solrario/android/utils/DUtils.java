package com.solrario.android.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.solrario.android.common.Application;

import java.security.MessageDigest;

/**
 * Device helpers of the older screens.
 */
public class DUtils {

	/** The phone's device id (IMEI); needs READ_PHONE_STATE. */
	public static String getDeviceId() {
		TelephonyManager tm = (TelephonyManager) Application.getContext().getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

	/** 32 lowercase hex digits of the MD5 of the UTF-8 bytes. */
	public static String md5(String text) {
		try {
			byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** dp to pixels, rounded. */
	public static int toPx(float dp) {
		return (int) (dp * Application.getContext().getResources().getDisplayMetrics().density + 0.5f);
	}

	/** Screen width in pixels. */
	public static int getWith() {
		return Application.getContext().getResources().getDisplayMetrics().widthPixels;
	}
}
