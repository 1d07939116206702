/*
 * Shows share buttons after a vote and sends the title, text, image address and link from the
 * launching intent to WeChat friends, WeChat Moments, Sina Weibo or QQ through ShareUtils, or
 * copies the link to the clipboard. onCreate finds the views, attaches one click listener to all
 * of them and then reads the share data. Every share call gets the same PlatformActionListener.
 * That listener closes the wait dialog, reports a completed share to the server with a platform
 * code, and closes the screen.
 */
package com.solrario.android.bombvote.controller.square.create;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.solrario.android.BaseActivity;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.bo.SetingBo;
import com.solrario.android.bombvote.tools.PrintUtils;
import com.solrario.android.bombvote.view.dialog.WaitDialog;
import com.solrario.android.common.Application;
import com.solrario.android.http.Result;
import com.solrario.android.http.ResultCallBack;
import com.solrario.android.sharesdk.ShareUtils;

import java.util.HashMap;

/**
 * title: 爆投之后的分享界面
 * <p>
 * topic: 第三方平台分享（目前包括微信好友，朋友圈，新浪微博，腾讯QQ，分享时需要传递图片，内容，标题以及url四个参数）
 * </p>
 */
public class VoteShareActivity extends BaseActivity {

    private View wechatBtn; //微信
    private View wechatMomentsBtn; //微信朋友圈
    private View sinaWeiboBtn; //新浪微博
    private View qqBtn; //QQ
    private View copyBtn; //复制
    private View skipBtn; //跳过

    /**
     * Shown before the WeChat, Moments and QQ calls but not before the Weibo call; every callback
     * in shareCallBack dismisses it.
     */
    private WaitDialog wDlg; //分享跳转加载框

    /**
     * 分享标题title如下
     * 微博：#title#+内容+url，
     * 微信好友 朋友圈：标题：title，内容 content，图片::imgUrl，链接 url
     * QQ：标题：title，内容 content，图片::imgUrl，链接 url
     * 复制：url
     */
    private String title;
    private String text;
    private String url;
    private String imgUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote_share);
        wDlg = new WaitDialog(mActivity);//加载框
        // initViews must run before setListeners, which calls setOnClickListener on the fields
        // that initViews fills.
        initViews();
        setListeners();
        initShareData();
    }

    /**
     * 接收传递的分享数据
     */
    private void initShareData() {
        // The launching intent must carry extras with the keys text, url and imgUrl; a missing key
        // leaves the matching field null, while the title is always the fixed app name.
        Bundle bundle = getIntent().getExtras();
        title = "爆炸投";
        text = bundle.getString("text");
        url = bundle.getString("url");
        imgUrl = bundle.getString("imgUrl");
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        wechatBtn = findViewById(R.id.wechat);
        wechatMomentsBtn = findViewById(R.id.wechat_moments);
        sinaWeiboBtn = findViewById(R.id.sina_weibo);
        qqBtn = findViewById(R.id.qq);
        copyBtn = findViewById(R.id.copy);
        skipBtn = findViewById(R.id.skipView);
    }

    /**
     * 设置listener
     */
    private void setListeners() {
        sinaWeiboBtn.setOnClickListener(clickListener);
        qqBtn.setOnClickListener(clickListener);
        copyBtn.setOnClickListener(clickListener);
        wechatBtn.setOnClickListener(clickListener);
        wechatMomentsBtn.setOnClickListener(clickListener);
        skipBtn.setOnClickListener(clickListener);
    }

    /**
     * 微信、微信朋友圈、新浪微博、qq、复制和skipview的点击事件
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // All six buttons share this listener and are told apart by view id; any other id does
            // nothing.
            switch (v.getId()) {
                case R.id.wechat://微信分享与失败提示
                    wDlg.show();
                    ShareUtils.wechat(title, text, imgUrl, url, shareCallBack);
                    break;
                case R.id.wechat_moments://微信朋友圈分享与失败提示
                    wDlg.show();
                    ShareUtils.wechatMoments(title, text, imgUrl, url, shareCallBack);
                    break;
                case R.id.sina_weibo://新浪微博分享
                    // Weibo gets a fixed image address instead of imgUrl, and the title, text and
                    // link are joined into one string, e.g. text "Vote now" and url "u" give
                    // "#爆炸投#Vote nowu".
                    String weiboImgUrl = "http://assets.example/appshare_weibo.jpg";
                    ShareUtils.sinaWeibo("#" + title + "#" + text + url, weiboImgUrl, shareCallBack);
                    break;
                case R.id.qq://QQ分享与失败提示
                    wDlg.show();
                    ShareUtils.qq(title, text, imgUrl, url, shareCallBack);
                    break;
                case R.id.copy://复制
                    ClipboardManager clipboard = (ClipboardManager) Application.getContext().getSystemService(Application.getContext().CLIPBOARD_SERVICE);
                    // Only the link is copied, under the clip label "URL"; no share callback runs,
                    // so no share record is sent.
                    ClipData ClipData = android.content.ClipData.newPlainText("URL", url);
                    clipboard.setPrimaryClip(ClipData);
                    PrintUtils.ToastMakeText("复制链接地址成功");
                    break;
                case R.id.skipView:
                    finish();
                    break;
            }
        }
    };

    /**
     * 分享回调方法
     */
    private PlatformActionListener shareCallBack = new PlatformActionListener() {

        @Override
        public void onCancel(Platform p, int arg1) {
            wDlg.dismiss();
            p.getName();
            PrintUtils.HintToastMakeText("用户取消分享");
        }

        @Override
        public void onComplete(Platform p, int arg1, HashMap<String, Object> arg2) {
            wDlg.dismiss();
            String shareType = "";
            // The platform name picks the code sent in the share record, e.g. "QQ" gives "4"; a
            // name outside the four cases leaves the code empty.
            switch (p.getName()) {
                case "Wechat":
                    shareType = "1";
                    break;
                case "WechatMoments":
                    shareType = "2";
                    break;
                case "SinaWeibo":
                    shareType = "3";
                    break;
                case "QQ":
                    shareType = "4";
                    break;
            }
            // The record carries the value stored under SHARECONTENT in Application, and its
            // result is ignored; the activity finishes at once without waiting for it.
            SetingBo.sendShareRecord("vote", shareType, Application.get("SHARECONTENT"), new ResultCallBack() {
                @Override
                public void onSuccess(Result result) {

                }
            });
            mActivity.finish();
        }

        @Override
        public void onError(Platform p, int arg1, Throwable t) {
            wDlg.dismiss();

            // Errors are matched by the simple class name of the exception, so only these three
            // WeChat exceptions produce a toast; any other error only closes the wait dialog.
            String exceptionName = t.getClass().getSimpleName();
            if ("WechatClientNotExistException".equals(exceptionName) || "WechatTimelineNotSupportedException".equals(exceptionName) || "WechatFavoriteNotSupportedException".equals(exceptionName)) {

                // A Toast needs a thread with a Looper, so it is shown on the UI thread.
                VoteShareActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        PrintUtils.HintToastMakeText(mActivity, "目前您的微信版本过低或未安装微信，需要安装微信才能使用");
                    }
                });
            }
        }
    };
}
