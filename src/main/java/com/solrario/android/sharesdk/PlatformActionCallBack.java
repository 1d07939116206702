/*
 * Adapts ShareSDK's PlatformActionListener to a simpler callback. On completion it reads the user
 * id, name and icon from the platform's stored account data and passes them, with the platform
 * code, to the abstract onComplete. Cancel and error both remove the platform's stored account.
 */
package com.solrario.android.sharesdk;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * 第三方回调接口
 * 
 */
@SuppressWarnings("all")
public abstract class PlatformActionCallBack implements PlatformActionListener {
	/**
	 * Platform code set by LoginUtils; it stays null if setType is not called before the platform
	 * completes.
	 */
	private String type;

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public void onCancel(Platform platform, int action) {
		platform.removeAccount();
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		platform.removeAccount();
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {

		String userId = platform.getDb().getUserId();
		String userName = platform.getDb().getUserName();
		String userIcon = platform.getDb().getUserIcon();

		onComplete(userId, userName, userIcon, type);
	}

	/**
	 * 完成时
	 * 
	 * @param userId
	 * @param userName
	 * @param userIcon
	 * @param type
	 */
	public abstract void onComplete(String userId, String userName,
			String userIcon, String type);
}
