// Stand-in for the Aliyun Mobile Push SDK's CloudPushService: no push server runs here, so register
// gives this install a device id of its own (kept in the app's storage) and answers at once.
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {
    void register(Context context, CommonCallback callback);

    /** The id register gave this install, or null before register. */
    String getDeviceId();
}
