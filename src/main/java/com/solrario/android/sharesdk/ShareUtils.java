package com.solrario.android.sharesdk;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 分享的工具类
 * 
 */
@SuppressWarnings("all")
public class ShareUtils {

	/**
	 * 新浪微博分享
	 * 
	 * @param text
	 * @param picUrl
	 */
	public static void sinaWeibo(String text, String picUrl,
			PlatformActionListener listener) {

		SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
		sp.setText(text);
		sp.setImageUrl(picUrl);

		// The single-argument getPlatform is used here, while LoginUtils passes a context.
		Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
		weibo.setPlatformActionListener(listener);
		weibo.share(sp);
	}

	/**
	 * 腾讯QQ分享
	 * 
	 * @param title
	 *            标题
	 * @param titleUrl
	 *            标题的网络链接
	 * @param text
	 *            文本
	 * @param picUrl
	 *            图片网络路径
	 * @param listener
	 *            事件监听
	 */
	public static void qq(String title, String text, String picUrl,
			String titleUrl, PlatformActionListener listener) {
		// The argument order is title, text, picUrl, titleUrl. titleUrl comes last, not second as
		// the parameter list above suggests.
		QQ.ShareParams qq = new QQ.ShareParams();
		qq.setTitle(title);
		qq.setTitleUrl(titleUrl); // 标题的超链接
		qq.setText(text);
		qq.setImageUrl(picUrl);

		Platform qq_ = ShareSDK.getPlatform(QQ.NAME);
		qq_.setPlatformActionListener(listener);
		qq_.share(qq);
	}

	/**
	 * 微信分享
	 * 
	 * @param title
	 * @param text
	 * @param picUrl
	 * @param url
	 * @param listener
	 */
	public static void wechat(String title, String text, String picUrl,
			String url, PlatformActionListener listener) {
		Wechat.ShareParams wechat = new Wechat.ShareParams();
		// The same share type 4 is used in wechatMoments, and both set a url.
		wechat.setShareType(4);
		wechat.setTitle(title);
		wechat.setText(text);
		wechat.setImageUrl(picUrl);
		wechat.setUrl(url);

		Platform wx = ShareSDK.getPlatform(Wechat.NAME);
		wx.setPlatformActionListener(listener);
		wx.share(wechat);
	}

	/**
	 * 微信朋友圈
	 * 
	 * @param title
	 * @param text
	 * @param picUrl
	 * @param url
	 * @param listener
	 */
	public static void wechatMoments(String title, String text, String picUrl,
			String url, PlatformActionListener listener) {
		WechatMoments.ShareParams moments = new WechatMoments.ShareParams();
		moments.setShareType(4);
		// Moments takes no separate text, so text and title are joined. "Vote now" and "Poll" give
		// "Vote now -- Poll", and a null text shows as "null".
		moments.setTitle(text + " -- " + title);
		moments.setImageUrl(picUrl);
		moments.setUrl(url);

		// The listener receives the share outcome. This method returns before the share completes.
		Platform mo = ShareSDK.getPlatform(WechatMoments.NAME);
		mo.setPlatformActionListener(listener);
		mo.share(moments);
	}

}
