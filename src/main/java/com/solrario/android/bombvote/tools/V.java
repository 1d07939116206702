package com.solrario.android.bombvote.tools;

import android.app.Activity;
import android.content.Intent;

import com.solrario.android.bombvote.controller.user.LoginActivity;
import com.solrario.android.common.Application;

/**
 * Checks of the older screens. Each returns true when the value is NOT acceptable and, when asked,
 * shows a hint saying why.
 */
public class V {

	/** True when nobody is signed in; the login screen is then opened. */
	public static boolean isLogin(Activity activity) {
		if (Application.isUser()) {
			activity.startActivity(new Intent(activity, LoginActivity.class));
			return true;
		}
		return false;
	}

	/** 11 digits starting with 1. */
	public static boolean isPhone(String phone, boolean hint) {
		return invalid(!phone.matches("^(1)\\d{10}$"), hint, "请输入正确的手机号码");
	}

	/** 6 digits. */
	public static boolean isCheckCode(String code, boolean hint) {
		return invalid(!code.matches("^[0-9]{6}$"), hint, "请输入6位验证码");
	}

	/** 6 to 15 letters, digits or underscores. */
	public static boolean isUserPwd(String pwd, boolean hint) {
		return invalid(!pwd.matches("^[a-zA-Z0-9_]{6,15}$"), hint, "密码为6-15位字母、数字或下划线");
	}

	public static boolean isUserNewPwd(String pwd, boolean hint) {
		return invalid(!pwd.matches("^[a-zA-Z0-9_]{6,15}$"), hint, "新密码为6-15位字母、数字或下划线");
	}

	/** Chinese, letters, digits or underscores, 3 to 24 in length with a Chinese character counting two. */
	public static boolean isNickname(String nickname, boolean hint) {
		int length = SUtils.getByteLength(nickname);
		return invalid(length < 3 || length > 24 || !nickname.matches("^[a-zA-Z0-9_\u4e00-\u9fa5]+$"), hint,
				"昵称为3-24个字符的中文、字母、数字或下划线");
	}

	private static boolean invalid(boolean invalid, boolean hint, String message) {
		if (invalid && hint) {
			PrintUtils.HintToastMakeText(message);
		}
		return invalid;
	}
}
