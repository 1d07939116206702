// Stand-in for the Alibaba OpenIM SDK's YWAPI: hands out kits that talk to the in-process InMemoryIMServer.
package com.alibaba.mobileim;

import android.app.Application;

public class YWAPI {

    private static YWIMKit defaultKit;

    /** Must be called first: the kits build their chatting intents from this application. */
    public static void init(Application application, String appKey) {
        InMemoryIMServer.setApplication(application);
        if (defaultKit == null) {
            defaultKit = new YWIMKit(null, appKey);
        }
    }

    /** The kit made by init (it takes its user from the login), or null before init. */
    public static YWIMKit getIMKitInstance() {
        return defaultKit;
    }

    public static YWIMKit getIMKitInstance(String userId, String appKey) {
        return new YWIMKit(userId, appKey);
    }
}
