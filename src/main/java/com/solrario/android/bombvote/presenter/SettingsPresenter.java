/*
 * Runs the settings screen's logic: it binds to a SettingsActivity, forwards the user's actions
 * (check codes, mobile and password changes, feedback, profile edits, image uploads) to the
 * injected models, and routes each result back to the matching fragment the activity holds. Each
 * request is composed with applySchedulers and kept through addSubscription so that destroy can
 * stop it. toBind must run before any result arrives, because every callback reads mActivity.
 * initOssUpload must run before uploadImage, or no upload result reaches a fragment.
 */
package com.solrario.android.bombvote.presenter;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.solrario.android.bombvote.common.OSSUploader;
import com.solrario.android.bombvote.domain.model.AccountModel;
import com.solrario.android.bombvote.domain.model.CommonModel;
import com.solrario.android.bombvote.event.HeadUploadSuccess;
import com.solrario.android.bombvote.presenter.base.BasePresenter;
import com.solrario.android.bombvote.presenter.base.PresenterRecycle;
import com.solrario.android.bombvote.ui.settings.SettingsActivity;
import com.solrario.android.bombvote.util.PrintUtils;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class SettingsPresenter extends BasePresenter implements PresenterRecycle<SettingsActivity> {

    @Inject
    CommonModel commonModel;
    @Inject
    AccountModel accountModel;
    @Inject
    OSSUploader ossUploader;

    private SettingsActivity mActivity;

    public SettingsPresenter() {
        // Injection runs in the constructor, so all three models are set before any other method
        // can be called.
        initPresenterComponent().inject(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        // Stops the subscriptions collected by addSubscription, so their results no longer reach
        // the activity.
        stopSubscription();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // Shared error path for every request; it shows the message on the bound activity, so it
        // needs toBind first.
        PrintUtils.showError(mActivity, e.getMessage());
    }

    @Override
    public void toBind(SettingsActivity o) {
        this.mActivity = o;
    }


    //OSS文件上传
    private String imageUrl;

    /**
     * One callback serves every upload and is told apart only by object key; imageUrl keeps the
     * last head URL that uploaded successfully.
     */
    public void initOssUpload() {
        ossUploader.setUploadCallback(new OSSUploader.UploadCallback() {
            @Override
            public void onSuccess(String objectKey, String url) {
                // Only the user-info fragment's current key counts as a head upload; any other
                // key, for example a feedback image, goes to the feedback fragment.
                if (TextUtils.equals(objectKey, mActivity.userInfoSetFragment.getObjectKey())) {
                    imageUrl = url;
                    mActivity.userInfoSetFragment.setHeadUrl(imageUrl);
                } else {
                    mActivity.feedBackFragment.setImgUrl(url);
                }
                // Posted after both branches, so feedback image uploads also raise
                // HeadUploadSuccess.
                EventBus.getDefault().post(new HeadUploadSuccess());
            }

            @Override
            public void onFailure(String objectKey, ClientException clientExcepion, ServiceException serviceException) {
                // Neither fragment is left waiting: the head falls back to the last uploaded one,
                // or to none, and feedback is sent without its image.
                if (TextUtils.equals(objectKey, mActivity.userInfoSetFragment.getObjectKey()))
                    mActivity.userInfoSetFragment.setHeadUrl(imageUrl);//头像只要有一次上传成功，修改头像时就不用重新上传
                else
                    mActivity.feedBackFragment.setImgUrl(null);
                // The error is shown only after the fragment has been given its fallback URL.
                PrintUtils.showError(mActivity, "图片上传失败");
            }

            @Override
            public void onProgress(String objectKey, long currentSize, long totalSize) {

            }
        });
    }

    public void uploadImage(String objectKey, Uri filePath) {
        // This only queues the file; its result comes back through the callback set in
        // initOssUpload.
        ossUploader.addFile(objectKey, filePath);
    }

    //获取验证码
    public void getCheckcode(String mobile) {
        // The emitted value is ignored; success only tells the activity that a code was sent.
        addSubscription(commonModel.getCheckcode(mobile, 3)
                .compose(applySchedulers())
                .subscribe(integer -> mActivity.getCheckcodeSuccess(), this::onError));
    }

    //更换绑定手机
    public void updateMobile(String mobile, String num) {
        addSubscription(accountModel.changeMobile(mobile, num)
                .compose(applySchedulers())
                .subscribe(jsonElement -> mActivity.phoneNumManageFragment.updateMobileSuccess(),
                        throwable -> {
                            // The fragment is reset before the shared handler shows the message.
                            mActivity.phoneNumManageFragment.updateMobileError();
                            onError(throwable);
                        }));
    }

    //修改密码
    public void updatePwd(String pwd, String pwdNew) {
        // On success, the new password is passed to the fragment, which lets it keep the value the
        // server accepted.
        addSubscription(accountModel.updatePassWord(pwd, pwdNew)
                .compose(applySchedulers())
                .subscribe(jsonElement -> mActivity.pwdManageFragment.updatePwdSuccess(pwdNew),
                        throwable -> {
                            mActivity.pwdManageFragment.updatePwdError();
                            onError(throwable);
                        }));
    }

    //意见反馈
    public void feedBack(String content, @Nullable String imgUrl) {
        // imgUrl may be null, as it is after a failed feedback image upload.
        addSubscription(commonModel.feedBack(content, imgUrl)
                .compose(applySchedulers())
                .subscribe(jsonElement -> mActivity.feedBackFragment.feedBackSuccess(),
                        throwable -> {
                            mActivity.feedBackFragment.feedBackError();
                            onError(throwable);
                        }));
    }

    //用户信息设置,头像和昵称同时提交
    public void updateInfo(String head, String nickname) {
        addSubscription(accountModel.updateUserInfo(head, nickname)
                .compose(applySchedulers())
                .subscribe(mActivity.userInfoSetFragment::updateSuccess, throwable -> {
                    mActivity.userInfoSetFragment.updateError();
                    onError(throwable);
                }));
    }

}
