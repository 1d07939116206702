/*
 * Wraps a single FinalHttp client for the app's HTTP calls. get only logs and then passes the
 * request through unchanged. Each post adds a timestamp t in seconds and a device id dt, signs all
 * parameters into s, and then sends. Callers reach the client through getHttp, which creates the
 * one instance on first use.
 */
package com.solrario.android.http;

import com.solrario.android.utils.DUtils;
import com.solrario.android.utils.PrintUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.apache.http.message.BasicNameValuePair;

public class HttpUtil {
    public static final String CHARSET = "UTF-8";
    private static final String SIGNATURE = "YOUR_SIGNATURE_KEY";
    private static HttpUtil httpUtil;
    private FinalHttp finalHttp;

    public static HttpUtil getHttp() {
        if (httpUtil == null) {
            // Double-checked creation: the lock is taken only while the instance is still null.
            synchronized (HttpUtil.class) {
                if (httpUtil == null) {
                    httpUtil = new HttpUtil();
                }
            }
        }
        return httpUtil;
    }

    private HttpUtil() {
        if (finalHttp == null) {
            finalHttp = new FinalHttp();
        }
    }

    public void get(String urlPath, AjaxParams params
            , AjaxCallBack<? extends Object> callBack) {
        PrintUtils.httpParam(urlPath, params);
        finalHttp.get(urlPath, params, callBack);
    }

    public void get(String urlPath, AjaxCallBack<? extends Object> callBack) {
        PrintUtils.httpParam(urlPath, null);
        finalHttp.get(urlPath, callBack);
    }

    public void post(String urlPath, AjaxParams params
            , AjaxCallBack<? extends Object> callBack) {
        // Milliseconds are cut down to whole seconds, e.g. 1234567 ms becomes "1234".
        String t = String.valueOf(System.currentTimeMillis() / 1000);
        // The caller's params object is changed in place: t, dt and later s are added to it.
        params.put("t", t);
        params.put("dt", DUtils.getDeviceId());

        // s is computed after t and dt are added, so both are signed, and before s itself is
        // added, so the signature never includes s.
        String sig = generateSignature(params);
        params.put("s", sig);
        PrintUtils.httpParam(urlPath, params);
        finalHttp.post(urlPath, params, callBack);
    }

    // 按参数名排序后拼接到密钥之后，取md5作为签名
    private String generateSignature(AjaxParams params) {
        List<BasicNameValuePair> list = params.getParamsList();
        // Sorting by name makes the signature independent of the order in which parameters were
        // put.
        Collections.sort(list,new Comparator<BasicNameValuePair>() {
        	@Override
        	public int compare(BasicNameValuePair o1,
        			BasicNameValuePair o2) {
        		return o1.getName().compareTo(o2.getName());
        	}
        });
        // With params b=2 and a=1, the hashed string is the key followed by "a1b2", since names
        // and values are joined with no separators.
        StringBuffer str = new StringBuffer(SIGNATURE);
        for (int i = 0; i < list.size(); i++) {
            str.append(list.get(i).getName()).append(list.get(i).getValue());
        }
        return DUtils.md5(str.toString());
    }

    public void post(String urlPath, AjaxCallBack<? extends Object> callBack) {
        // Works like the other post but has no caller parameters, so only t and dt are signed.
        AjaxParams params = new AjaxParams();
        String t = String.valueOf(System.currentTimeMillis() / 1000);
        params.put("t", t);
        params.put("dt", DUtils.getDeviceId());

        String sig = generateSignature(params);
        params.put("s", sig);
        PrintUtils.httpParam(urlPath, params);
        finalHttp.post(urlPath, params, callBack);
    }
}
