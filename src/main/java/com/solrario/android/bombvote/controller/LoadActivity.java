/*
 * Shows a stored launch image briefly before opening MainActivity, or skips straight there. The
 * LANUCHIMAGE setting decides. If it equals the bundled default path or still holds its own key
 * name, MainActivity opens at once. Otherwise the splash layout is shown. Unless isValue reports
 * the key, the file it names is displayed, or MainActivity opens at once if that file is missing.
 * A delayed handler then moves on after LOAD_DISPLAY_TIME.
 */
package com.solrario.android.bombvote.controller;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;

import com.solrario.android.BaseActivity;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.controller.square.MainActivity;
import com.solrario.android.bombvote.tools.SUtils;
import com.solrario.android.common.Application;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class LoadActivity extends BaseActivity {
	/**
	 * The delay is in milliseconds, so the image stays up for 1.5 seconds.
	 */
	private static final int LOAD_DISPLAY_TIME = 1500;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		Log.d("LANUCHIMAGE", Application.get("LANUCHIMAGE"));
		if (Application.get("LANUCHIMAGE").equals(SUtils.getAvailablePath("Default-568h@2x-1.png")) 
				|| Application.get("LANUCHIMAGE").equals("LANUCHIMAGE")) {
			Intent mainIntent = new Intent(this, MainActivity.class);
			startActivity(mainIntent);
			finish();
		}else {
			this.getWindow().setFormat(PixelFormat.RGBA_8888);
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
			setContentView(R.layout.activity_load);
			
			if (!Application.isValue("LANUCHIMAGE")) {
				File imgFile = new  File(Application.get("LANUCHIMAGE"));
				if (!imgFile.exists()) {
					// 文件不存在
					Log.d("SPLASH", "lanuch文件没有找到");
					Intent mainIntent = new Intent(this, MainActivity.class);
					startActivity(mainIntent);
					finish();
					
					// Returning here stops the delayed handler below from being posted, which
					// would otherwise start MainActivity a second time.
					return;
				}else {
					// 文件存在
					Log.d("SPLASH", "文件存在");
					ImageView myImage = (ImageView) findViewById(R.id.loadImage);

					ImageLoader.getInstance().displayImage("file://" + imgFile.getAbsolutePath(), myImage);
				}
			}
			
			new Handler().postDelayed(new Runnable() { 
				
				@Override
				public void run() {
					Intent mainIntent = new Intent(LoadActivity.this, MainActivity.class);
					LoadActivity.this.startActivity(mainIntent);
					LoadActivity.this.finish();
				}
			}, LOAD_DISPLAY_TIME);
		}

		
	}
}
