// Stand-in for the Tencent MTA analytics SDK's StatService: records nothing.
package com.tencent.stat;

import android.content.Context;

public class StatService {

    public static void reportError(Context context, String error) {
    }

    public static void trackCustomEvent(Context context, String event, String... args) {
    }
}
