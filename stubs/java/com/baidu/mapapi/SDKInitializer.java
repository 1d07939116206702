// Stand-in for the Baidu Map SDK's SDKInitializer: the stand-in search needs no setup.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
