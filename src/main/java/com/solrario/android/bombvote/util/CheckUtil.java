/*
 * Holds static checks used before acting on user input: a login gate that opens OauthActivity when
 * the account is not authorized, and regex or byte-length checks for phone numbers, passwords,
 * verification codes and nicknames.
 */
package com.solrario.android.bombvote.util;

import android.content.Context;
import android.content.Intent;

import com.solrario.android.bombvote.BVApplication;
import com.solrario.android.bombvote.ui.oauth.OauthActivity;

import java.io.UnsupportedEncodingException;

/**
 * 校验工具类
 * 
 */
public class CheckUtil {

    /**
     * 是否需要登录，未登录时跳转到登录界面
     */
    public static boolean isNeedLogin(Context context) {
        // Returns true after starting the login screen, so callers should stop their own action
        // when it does.
        if (!BVApplication.getAppComponent().getAccount().isOauth()) {
            Intent intent = new Intent(context, OauthActivity.class);
            context.startActivity(intent);
            return true;
        }

        return false;
    }

    /**
     * 是否是手机号码
     */
    public static boolean isPhone(String phoneNum) {
        return phoneNum.matches("^(1)\\d{10}$");
    }

    /**
     * 是否是符合条件的密码
     */
    public static boolean isPassWord(String password) {
        // Accepts 6 to 15 ASCII letters, digits or underscores and nothing else.
        return password.matches("^[a-zA-Z0-9_]{6,15}$");
    }

    /**
     * 是否是6位验证码
     */
    public static boolean isCheckCode(String checkcode) {
        return checkcode.matches("^[0-9]{6,6}$");
    }

    /**
     * 描述：支持汉、英、数字和下划线，GB2312编码下长度为3到24字节。
     *
     * @param nickname the nickname
     * @return true, if is nickname
     */
    public static boolean isNickname(String nickname) {
        byte[] bytes = new byte[0];
        try {
            // If GB2312 is unsupported, bytes stays empty and the length check below rejects the
            // name.
            bytes = nickname.getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // GB2312 uses two bytes per Chinese character, so two Chinese characters (4 bytes) pass
        // while one (2 bytes) fails.
        return bytes.length < 3 || bytes.length > 24 ?
                false : nickname.matches("^[a-zA-Z0-9_\u4e00-\u9fa5]+$");
    }
}
