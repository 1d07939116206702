/*
 * Vibrates the device once for 300 milliseconds, using the vibrator system service reached through
 * the given context.
 */
package com.solrario.android.bombvote.tools;

import android.content.Context;
import android.os.Vibrator;

/**
 * 震动
 */
public class VibratorTool {

	public static void onVibrator(Context context) {
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(300);
	}
}
