// Stand-in for the Umeng Analytics SDK's UMPlatformData: a share on a social platform, as an analytics event.
package com.umeng.analytics.social;

public class UMPlatformData {

    public enum UMedia {
        SINA_WEIBO,
        TENCENT_QQ,
        WEIXIN_FRIENDS,
        WEIXIN_CIRCLE
    }

    public UMPlatformData(UMedia media, String usid) {
    }
}
