// Stand-in for the Alibaba OpenIM SDK's YWIMImageUtils: decodes the app's drawables once and keeps them.
package com.alibaba.mobileim.utility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alibaba.mobileim.InMemoryIMServer;

import java.util.HashMap;
import java.util.Map;

public class YWIMImageUtils {

    private static final Map<Integer, Bitmap> cache = new HashMap<>();

    public static synchronized Bitmap getFromCacheOrDecodeResource(int resId) {
        Bitmap bitmap = cache.get(resId);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(InMemoryIMServer.getApplication().getResources(), resId);
            cache.put(resId, bitmap);
        }
        return bitmap;
    }
}
