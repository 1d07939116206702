package com.solrario.android.bombvote.tools;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位
 */
public class BaiduLocation {

	/**
	 * Starts a location client that reports to the listener with the address of the fix; the
	 * caller stops it.
	 */
	public static LocationClient getAddress(Context context, BDLocationListener listener) {
		LocationClient locationClient = new LocationClient(context);
		locationClient.registerLocationListener(listener);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		locationClient.setLocOption(option);
		locationClient.start();
		return locationClient;
	}
}
