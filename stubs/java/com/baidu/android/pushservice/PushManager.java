// Stand-in for the Baidu Cloud Push SDK's PushManager: no push service runs here, so starting it stores nothing and answers nothing.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

    public static void startWork(Context context, int loginType, String apiKey) {
    }
}
