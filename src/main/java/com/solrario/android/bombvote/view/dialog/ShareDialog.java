/*
 * A bottom-sheet dialog that shares a vote or the app through the Umeng ShareAction to WeChat,
 * WeChat Moments, Sina Weibo or QQ, or copies a text with the link to the clipboard. Callers fill
 * the title, text, image and link through the constructor and setters before the user taps a
 * button. onCreate binds the buttons with ButterKnife. Every tap goes through OnClick and ends in
 * dismiss. A share reported as done is also logged as a social event in Umeng analytics, and the
 * dialog is dismissed again.
 */
package com.solrario.android.bombvote.view.dialog;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.common.UrlContants;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.social.UMPlatformData;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.Map;

public class ShareDialog extends BaseDialog {

    /**
     * Placeholder text used for the title and text until a setter replaces it.
     */
    private String mTitle = "title";
    private String mContent = "content";
    /**
     * Null or empty makes each share fall back to a fixed app image URL for that platform.
     */
    private String mImgUrl;

    private Activity mActivity;
    /**
     * A single ShareAction serves all four platforms, and each share call sets its platform and
     * callback again.
     */
    private ShareAction mShareAction ;
    private String mUrl;

    /**
     * url may be null, and the other constructor passes null. mActivity is needed later for
     * UMImage and for the analytics calls.
     */
    public ShareDialog(Activity context, String url) {
        super(context);
        mUrl = url;
        mActivity = context;
        mShareAction = new ShareAction(context);
    }

    /**
     * Older callers: the link comes later from setShareType, setSharemap or setShareData. A
     * dialog's themed context is unwrapped to its activity.
     */
    public ShareDialog(Context context) {
        // A Context that is neither an Activity nor a ContextWrapper whose base is an Activity
        // makes the casts throw ClassCastException.
        this((Activity) (context instanceof Activity ? context : ((ContextWrapper) context).getBaseContext()), null);
    }

    /**
     * Older callers: 1 shares the app's download link with the app's title and text (those of
     * SettingsFragment.tellFriends), 2 the vote given by setSharemap.
     */
    public void setShareType(int shareType) {
        // Any value other than 1, including 2, leaves every field unchanged, so vote data must
        // come from setSharemap.
        if (shareType == 1) {
            mUrl = UrlContants.DOWNLOADURL;
            mTitle = "爆炸投--让投票爆炸起来";
            mContent = "在这既简单又复杂的世界里，棱角慢慢变得模糊，爱即所谓对，恶即所谓错，一切于你所投。";
        }
    }

    /** Older callers: the vote's question, link and main image (empty when it has none). */
    public void setSharemap(Map<String, String> shareMap) {
        // A key missing from the map sets its field to null. A null link then shows as the text
        // "null" in copied text.
        mContent = shareMap.get("question");
        mUrl = shareMap.get("voteUrl");
        mImgUrl = shareMap.get("mainImg");
    }

    /** Older callers: a vote with a main image; that image is the one setSharemap gives. */
    public void setHaveImg(int haveImg) {
    }

    /**
     * Replaces all four fields at once, so whichever setter runs last wins over setShareType and
     * setSharemap.
     */
    public void setShareData(String title, String content, String imgUrl, String url) {
        mTitle = title;
        mContent = content;
        mImgUrl = imgUrl;
        mUrl = url;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setImgUrl(String imgUrl) {
        mImgUrl = imgUrl;
    }

    @Override
    protected void onCreate() {
        // Full width with content height, anchored at the bottom and slid in by the AnimBottom
        // style.
        setContentView(R.layout.dialog_share, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimations(R.style.AnimBottom);
        setGravity(Gravity.BOTTOM);
        // Must follow setContentView so the bound ids exist in the dialog's views.
        ButterKnife.bind(this);
    }


    @OnClick({R.id.wechat, R.id.wechat_moments, R.id.sina_weibo, R.id.qq, R.id.copy, R.id.cancel})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.wechat:
                shareWX();
                break;
            case R.id.wechat_moments:
                shareWXCircle();
                break;
            case R.id.sina_weibo:
                shareWeibo();
                break;
            case R.id.qq:
                shareQQ();
                break;
            case R.id.copy:
                copy();
                break;
            case R.id.cancel:
                // The cancel button only closes the dialog, because the dismiss after the switch
                // also runs for it.
                dismiss();
                break;
        }
        // Runs for every button. It closes the sheet right after a share starts, before any result
        // arrives.
        dismiss();
    }

    private void copy(){
        ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("投票地址", "#帮我爆炸投一下# " + mContent + " " + mUrl));
    }



    private void shareWX(){
        // WeChat chat gets the title, text, link and either the given image or the WeChat fallback
        // image.
        mShareAction.setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener)
                .withTitle(mTitle)
                .withText(mContent)
                .withTargetUrl(mUrl)
                .withMedia(new UMImage(mActivity, TextUtils.isEmpty(mImgUrl)?"http://share-assets.example/appshare_weixin.jpg":mImgUrl))
                .share();
    }

    private void shareWXCircle(){
        // Moments uses mContent as both title and text, so mTitle is not shown here.
        mShareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener)
                .withTitle(mContent)
                .withText(mContent)
                .withTargetUrl(mUrl)
                .withMedia(new UMImage(mActivity, TextUtils.isEmpty(mImgUrl)?"http://share-assets.example/appshare_weixin.jpg":mImgUrl))
                .share();
    }

    private void shareWeibo(){
        // Weibo gets no title. The text is the content followed by a hashtag and an account
        // mention, and the image falls back to a Weibo-specific picture.
        mShareAction.setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener)
                .withText(mContent + "#帮我爆炸投一下# @示例账号")
                .withTargetUrl(mUrl)
                .withMedia(new UMImage(mActivity, TextUtils.isEmpty(mImgUrl)?"http://share-assets.example/appshare_weibo.jpg":mImgUrl))
                .share();
    }

    private void shareQQ(){
        // QQ is filled like WeChat chat, including the WeChat fallback image.
        mShareAction.setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener)
                .withTitle(mTitle)
                .withText(mContent)
                .withTargetUrl(mUrl)
                .withMedia(new UMImage(mActivity, TextUtils.isEmpty(mImgUrl)?"http://share-assets.example/appshare_weixin.jpg":mImgUrl))
                .share();
    }



    /**
     * Shared by all four share calls. onResult maps each platform to an Umeng analytics medium
     * tagged "bombvote", and any other platform is not counted.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            switch (platform) {
                case SINA:
                    UMPlatformData umShareData = new UMPlatformData(UMPlatformData.UMedia.SINA_WEIBO, "bombvote");
                    MobclickAgent.onSocialEvent(mActivity, umShareData);
                    break;
                case QQ:
                    UMPlatformData umQQShareData = new UMPlatformData(UMPlatformData.UMedia.TENCENT_QQ, "bombvote");
                    MobclickAgent.onSocialEvent(mActivity, umQQShareData);
                    break;
                case WEIXIN:
                    UMPlatformData umweixinfShareData = new UMPlatformData(UMPlatformData.UMedia.WEIXIN_FRIENDS, "bombvote");
                    MobclickAgent.onSocialEvent(mActivity, umweixinfShareData);
                    break;
                case WEIXIN_CIRCLE:
                    UMPlatformData umveixinfcircleShareData = new UMPlatformData(UMPlatformData.UMedia.WEIXIN_CIRCLE, "bombvote");
                    MobclickAgent.onSocialEvent(mActivity, umveixinfcircleShareData);
                    break;
                default:
                    break;
            }
            // Closes the dialog after a share is reported done, in addition to the dismiss in
            // OnClick.
            dismiss();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

}
