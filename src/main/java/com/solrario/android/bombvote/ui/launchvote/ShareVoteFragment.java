/*
 * Offers the finished vote for sharing. setVote must be called before the view is created, because
 * onViewCreated builds the share title, text, link and image from it. onShareClick dispatches by
 * view id to four ShareAction-based senders or to clipboard copy, and each send reports to
 * umShareListener, which logs a social event per platform or shows the error. Back and skip both
 * finish the activity rather than popping the fragment, which ends the flow.
 */
package com.solrario.android.bombvote.ui.launchvote;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.domain.pojo.Vote;
import com.solrario.android.bombvote.ui.BaseFragment;
import com.solrario.android.bombvote.util.PrintUtils;
import com.solrario.android.bombvote.view.BackView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.social.UMPlatformData;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareVoteFragment extends BaseFragment {

    private ShareAction mShareAction;

    private Vote mVote;

    /**
     * These share fields are filled only in onViewCreated and only when mVote is set; otherwise
     * they stay null and the senders pass them on as they are.
     */
    private String mTitle;
    private String mContent;
    private String mUrl;
    private String mImgUrl;

    @Bind(R.id.back)
    BackView backView;

    public void setVote(Vote vote) {
        this.mVote = vote;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_vote, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // One ShareAction is built per view and reused; each sender sets platform, callback and
        // content on it again before calling share().
        mShareAction = new ShareAction(getActivity());

        // Finishing closes the whole launch-vote activity; the form is not returned to, since
        // openShareVote replaced it.
        backView.setOnBackClickListener(() -> getActivity().finish());

        if (mVote != null) {
            mTitle = "帮我爆炸投一下";
            mContent = mVote.getContent();
            // Example: a vote id of 42 gives the fixed prefix followed by 42.
            mUrl = "http://vote.example/vote/" + String.valueOf(mVote.getVoteId());
            // The vote's first image becomes the preview; an empty image list falls back to the
            // default used for the chat shares.
            if (!mVote.getImg().isEmpty()) {
                mImgUrl = mVote.getImg().get(0);
            } else {
                mImgUrl = "http://assets.example/appshare_weixin.jpg";
            }
        }
    }

    @OnClick({R.id.qq, R.id.wechat, R.id.copy, R.id.sina_weibo, R.id.wechat_moments})
    public void onShareClick(View view) {
        // Ids not listed here do nothing; only the five ids the binder registers reach this
        // method.
        switch (view.getId()) {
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
                shareCopy();
                break;
        }
    }

    @OnClick(R.id.skipView)
    public void onSkip() {
        getActivity().finish();
    }

    private void shareCopy() {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the tag text, the vote content and the link, separated by spaces; no ShareAction
        // is involved, so umShareListener never fires for a copy.
        ClipData clip = ClipData.newPlainText("投票地址", "#帮我爆炸投一下# " + mContent + " " + mUrl);
        clipboard.setPrimaryClip(clip);
    }

    private void shareWX() {
        // The isEmpty check also covers an mImgUrl that onViewCreated never set, so the default
        // image is sent.
        mShareAction.setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(umShareListener)
                .withTitle(mTitle)
                .withText(mContent)
                .withTargetUrl(mUrl)
                .withMedia(new UMImage(getActivity(), TextUtils.isEmpty(mImgUrl) ? "http://assets.example/appshare_weixin.jpg" : mImgUrl))
                .share();
    }

    private void shareWXCircle() {
        mShareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(umShareListener)
                .withTitle(mTitle)
                .withText(mContent)
                .withTargetUrl(mUrl)
                .withMedia(new UMImage(getActivity(), TextUtils.isEmpty(mImgUrl) ? "http://assets.example/appshare_weixin.jpg" : mImgUrl))
                .share();
    }

    private void shareWeibo() {
        // The Weibo text appends the tag and a mention after the content, sets no title, and falls
        // back to its own default image.
        mShareAction.setPlatform(SHARE_MEDIA.SINA)
                .setCallback(umShareListener)
                .withText(mContent + "#帮我爆炸投一下# @示例账号")
                .withTargetUrl(mUrl)
                .withMedia(new UMImage(getActivity(), TextUtils.isEmpty(mImgUrl) ? "http://assets.example/appshare_weibo.jpg" : mImgUrl))
                .share();
    }

    private void shareQQ() {
        mShareAction.setPlatform(SHARE_MEDIA.QQ)
                .setCallback(umShareListener)
                .withTitle(mTitle)
                .withText(mContent)
                .withTargetUrl(mUrl)
                .withMedia(new UMImage(getActivity(), TextUtils.isEmpty(mImgUrl) ? "http://assets.example/appshare_weixin.jpg" : mImgUrl))
                .share();
    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // Only these four platforms log an event; any other SHARE_MEDIA value passes without
            // one.
            switch (share_media) {
                case SINA:
                    UMPlatformData sinaData = new UMPlatformData(UMPlatformData.UMedia.SINA_WEIBO, "demo_account");
                    MobclickAgent.onSocialEvent(getActivity(), sinaData);
                    break;
                case QQ:
                    UMPlatformData qqData = new UMPlatformData(UMPlatformData.UMedia.TENCENT_QQ, "demo_account");
                    MobclickAgent.onSocialEvent(getActivity(), qqData);
                    break;
                case WEIXIN:
                    UMPlatformData wxData = new UMPlatformData(UMPlatformData.UMedia.WEIXIN_FRIENDS, "demo_account");
                    MobclickAgent.onSocialEvent(getActivity(), wxData);
                    break;
                case WEIXIN_CIRCLE:
                    UMPlatformData wxCircleData = new UMPlatformData(UMPlatformData.UMedia.WEIXIN_CIRCLE, "demo_account");
                    MobclickAgent.onSocialEvent(getActivity(), wxCircleData);
                    break;
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            PrintUtils.showError(getActivity(), throwable.getMessage());
        }

        // A cancelled share is ignored: no message and no event.
        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };


    @Override
    public void onResume() {
        super.onResume();
        // Page timing pairs with onPause, so each visit is counted under this class's simple name.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }
}
