package com.solrario.android.bombvote.tools;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Starts a location request whose fixes go to the listener; the caller stops the client.
 */
public class BaiduLocation {

    public static LocationClient getAddress(Context context, BDLocationListener listener) {
        LocationClient client = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setOpenGps(true);
        client.setLocOption(option);
        client.registerLocationListener(listener);
        client.start();
        return client;
    }
}
