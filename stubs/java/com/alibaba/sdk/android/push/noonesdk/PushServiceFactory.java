// Stand-in for the Aliyun Mobile Push SDK's PushServiceFactory: hands out the one CloudPushService
// of the process; its device id is made once per install and kept in a preferences file.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.UUID;

public class PushServiceFactory {

    private static Context appContext;
    private static String deviceId;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static CloudPushService getCloudPushService() {
        return new CloudPushService() {
            @Override
            public void register(Context context, CommonCallback callback) {
                if (appContext == null) {
                    callback.onFailed("-1", "PushServiceFactory.init was not called");
                    return;
                }
                SharedPreferences sp = appContext.getSharedPreferences("cloudpush", Context.MODE_PRIVATE);
                deviceId = sp.getString("deviceId", null);
                if (deviceId == null) {
                    deviceId = UUID.randomUUID().toString().replace("-", "");
                    sp.edit().putString("deviceId", deviceId).apply();
                }
                callback.onSuccess(deviceId);
            }

            @Override
            public String getDeviceId() {
                return deviceId;
            }
        };
    }
}
