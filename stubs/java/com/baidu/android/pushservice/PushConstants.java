// Stand-in for the Baidu Cloud Push SDK's PushConstants.
package com.baidu.android.pushservice;

public class PushConstants {

    public static final int LOGIN_TYPE_API_KEY = 0;
}
