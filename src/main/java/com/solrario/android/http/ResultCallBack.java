/*
 * Turns FinalHttp's string replies and its failures into a Result and passes both to the single
 * abstract onSuccess(Result). Subclasses tell the outcomes apart with Result.isSuccess rather than
 * through separate callbacks.
 */
package com.solrario.android.http;

import android.text.TextUtils;

import com.solrario.android.utils.JsonUtils;
import com.solrario.android.utils.PrintUtils;

import net.tsz.afinal.http.AjaxCallBack;

public abstract class ResultCallBack extends AjaxCallBack<String> {
    @Override
    public void onStart() {

    }

    @Override
    public void onLoading(long count, long current) {

    }

    @Override
    public void onSuccess(String resultStr) {
        PrintUtils.log(resultStr);
        // Replies longer than 3000 characters also have their last 1000 characters logged
        // separately.
        if (resultStr.length() > 3000) {
            PrintUtils.log(resultStr.substring(resultStr.length() - 1000));
        }
        Result result = null;
        // An empty reply leaves result null, and null is what onSuccess(Result) then receives.
        if (!TextUtils.isEmpty(resultStr)) {
            PrintUtils.log("Recieved Json ", resultStr + " length = " + resultStr.length());
            result = JsonUtils.getObj(resultStr, Result.class);
            // Text that cannot be parsed becomes a failed Result with code "-1".
            if (result == null) {
                result = new Result();
                result.setResult("-1");
                result.setMessage("请求失败");
            } else {
                result.setJson(resultStr);
            }
        }
        onSuccess(result);
    }

    public abstract void onSuccess(Result result);

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        PrintUtils.log(errorNo + " - " + strMsg);
        Result result = new Result();
        // The failure text becomes the result code, so isSuccess is false unless that text is
        // exactly "1"; errorNo 0 also adds a network-error message.
        result.setResult(String.valueOf(strMsg));
        switch (errorNo) {
            case 0:
                result.setMessage("网络异常");
                break;
            default:
                break;
        }
        onSuccess(result);
    }
}
