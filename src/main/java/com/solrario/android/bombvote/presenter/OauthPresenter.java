/*
 * Drives the sign-in screens of an OauthActivity: phone login, SMS check codes, registration,
 * password reset and third-party social login. Each server call from the injected models is
 * wrapped with applySchedulers and registered with addSubscription, and its results go back to the
 * bound activity or one of its fragments; destroy stops all of them. toBind has to run before any
 * request, because every callback dereferences mActivity. A social login stores the platform's
 * uid, nickname and avatar path, and socialLogin then either finishes login or opens the profile
 * form with those values, setting registerType for the later registerInitUser call.
 */
package com.solrario.android.bombvote.presenter;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.google.gson.JsonElement;
import com.solrario.android.bombvote.common.OSSUploader;
import com.solrario.android.bombvote.domain.BVGsonConverter;
import com.solrario.android.bombvote.domain.model.CommonModel;
import com.solrario.android.bombvote.domain.model.OAuthModel;
import com.solrario.android.bombvote.domain.pojo.User;
import com.solrario.android.bombvote.presenter.base.BasePresenter;
import com.solrario.android.bombvote.presenter.base.PresenterRecycle;
import com.solrario.android.bombvote.ui.oauth.OauthActivity;
import com.solrario.android.bombvote.util.DeviceUtil;
import com.solrario.android.bombvote.util.LogUtil;
import com.solrario.android.bombvote.util.PrintUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import javax.inject.Inject;

public class OauthPresenter extends BasePresenter implements PresenterRecycle<OauthActivity> {
    @Inject
    OAuthModel oAuthModel;
    @Inject
    CommonModel commonModel;
    @Inject
    OSSUploader ossUploader;
    private OauthActivity mActivity;
    private String imgPath;
    private String nickname;
    private String imageUrl;
    private String uid;
    /**
     * Holds 0 after the phone check-code path, or the parsed platform code after a social login
     * finds no account; registerInitUser sends it with the registration.
     */
    private int registerType = 0;


    public OauthPresenter() {
        // Fills the three injected fields, so it has to happen here, before any method touches the
        // models or the uploader.
        initPresenterComponent().inject(this);
    }

    public void initOssUpload() {
        // Receives the results of files queued through uploadImage. Both result callbacks
        // dereference mActivity.initUserInfoFragment, so the activity has to be bound and that
        // fragment created before an upload finishes.
        ossUploader.setUploadCallback(new OSSUploader.UploadCallback() {
            @Override
            public void onProgress(String objectKey, long byteCount, long totalSize) {
            }

            @Override
            public void onSuccess(String objectKey, String executeUrl) {
                imageUrl = executeUrl;
                mActivity.initUserInfoFragment.setHeadUrl(imageUrl);
            }

            @Override
            public void onFailure(String objectKey, ClientException clientExcepion, ServiceException serviceException) {
                // On failure, the last successfully uploaded URL is pushed again so the fragment
                // keeps that avatar. If nothing has uploaded yet, the fragment is left as it is.
                if (!TextUtils.isEmpty(imageUrl)) {
                    mActivity.initUserInfoFragment.setHeadUrl(imageUrl);
                }
            }
        });
    }

    /**
     * 登录请求
     */
    public void login(String phone, String password) {
        // Only the MD5 of the password is sent. The User goes to loginFinishSetAccount, errors go
        // to loginError and completion goes to loginSuccessFinish.
        addSubscription(oAuthModel.phoneLogin(phone, DeviceUtil.md5(password))
                .compose(this.<User>applySchedulers())
                .subscribe(mActivity::loginFinishSetAccount, mActivity::loginError, mActivity::loginSuccessFinish)
        );
    }

    /**
     * 获取短信验证码
     */
    public void getCheckcode(String phoneNumber, int type) {
        addSubscription(commonModel.getCheckcode(phoneNumber, type)
                .compose(this.<Integer>applySchedulers())
                .subscribe(getType -> {
                    // The emitted Integer is ignored, and type decides which screen reacts. Type 1
                    // drives the check-code step (startAnim(8) plus countdown), type 2 drives the
                    // forgot-password fragment, and any other value gets no UI reaction.
                    if (1 == type) {
                        mActivity.startAnim(8);
                        mActivity.checkCodeFragment.startCountdown();
                    }
                    if (2 == type) {
                        mActivity.forgetFragment.startCountdown();
                    }
                }, throwable -> {
                    // A type 1 failure skips onError, so only the check-code fragment shows it.
                    // Type 2 also shows the shared error message.
                    if (1 == type) {
                        mActivity.checkCodeFragment.getCheckcodeError();
                    }
                    if (2 == type) {
                        onError(throwable);
                        mActivity.forgetFragment.getCheckcodeError();
                    }
                })
        );
    }

    /**
     * 校验验证码正确性,跳个人信息填写页
     */
    public void isCheckcode(String phoneNum, String msgCode) {
        // The code is checked with a fixed type of 1, the same value getCheckcode uses for the
        // check-code step. Resetting registerType to 0 makes sure a phone registration never
        // carries a platform code left over from an earlier social attempt.
        addSubscription(oAuthModel.isCheckcode(msgCode, phoneNum, 1)
                .compose(this.<JsonElement>applySchedulers())
                .subscribe(data -> {
                    registerType = 0;
                    mActivity.openInitUserInfo("", "");
                }, throwable -> {
                    throwable.printStackTrace();
                    mActivity.checkCodeFragment.setCheckcodeError(throwable.getMessage());
                })
        );
    }

    /**
     * 判断手机号是否已注册 跳验证码获取页
     */
    public void checkRegister(String phoneNum) {
        addSubscription(oAuthModel.checkRegister(phoneNum)
                .compose(this.<JsonElement>applySchedulers())
                .subscribe(data -> {
                    // Any success, whatever the payload, moves to the check-code page and hands
                    // the number to the activity. On failure the server message appears as the
                    // register fragment's hint.
                    mActivity.openCheckCode();
                    mActivity.setPhoneNum(phoneNum);
                }, throwable -> {
                    throwable.printStackTrace();
                    mActivity.registerFragment.setErrorHint(throwable.getMessage());
                })
        );
    }

    /**
     * 第三方授权
     */
    public void socialOauth(final UMShareAPI mShareAPI, final SHARE_MEDIA share_media) {
        // Blocks repeated taps while authorization runs. The error, cancel and platform-info
        // callbacks below enable it again.
        mActivity.setSocialEnable(false);
        mShareAPI.doOauthVerify(mActivity, share_media, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                //获取用户信息
                mShareAPI.getPlatformInfo(mActivity, platform, new UMAuthListener() {
                    @Override
                    public void onComplete(SHARE_MEDIA platform, int i1, Map<String, String> data) {
                        LogUtil.d(String.valueOf(data));
                        mActivity.setSocialEnable(true);
                        // The profile is used only when the action code is 2. Any other code just
                        // logs, leaving uid, nickname and imgPath as they were.
                        if (i1 == 2) {
                            // openid is read for every platform, but the avatar and name keys
                            // differ: WEIXIN uses headimgurl and nickname, all others use
                            // profile_image_url and screen_name.
                            uid = data.get("openid");
                            if (platform == SHARE_MEDIA.WEIXIN) {
                                imgPath = data.get("headimgurl");
                                nickname = data.get("nickname");
                            } else {
                                imgPath = data.get("profile_image_url");
                                nickname = data.get("screen_name");
                            }
                            // A WEIXIN login sends "2" and any other platform sends "3".
                            socialLogin(platform == SHARE_MEDIA.WEIXIN ? "2" : "3", uid);
                        } else {
                            LogUtil.d("发生错误 i= " + i1 + (data == null ? "空" : "不"));
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                        mActivity.setSocialEnable(true);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int i) {
                        mActivity.setSocialEnable(true);
                    }
                });
            }

            @Override
            public void onError(SHARE_MEDIA platform, int i, Throwable throwable) {
                mActivity.setSocialEnable(true);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int i) {
                mActivity.setSocialEnable(true);
            }
        });
    }


    /**
     * 第三方登录
     */
    private void socialLogin(String thirdplatform, String openId) {
        addSubscription(oAuthModel.socialLogin(thirdplatform, openId)
                        .compose(this.<JsonElement>applySchedulers())
                        .subscribe(data -> {
                            // The isRegister field decides the branch. "1" means an existing
                            // account: the response is converted to User with the shared Gson and
                            // handed to loginFinishSetAccount. Any other value stores the platform
                            // code (for example "3" becomes 3) and opens the profile form
                            // prefilled with the fetched nickname and avatar.
                            if (TextUtils.equals("1", data.getAsJsonObject().get("isRegister").getAsString())) {
                                //已注册过,跳转到完成页
                                User userData = new User();
                                User user = BVGsonConverter.getGson().fromJson(data, User.class);
                                mActivity.loginFinishSetAccount(user);
                            } else {
                                //否则跳转到完善个人信息页
                                registerType = Integer.parseInt(thirdplatform);
                                mActivity.openInitUserInfo(nickname, imgPath);
                            }
                        }, this::onError, () -> mActivity.loginSuccessFinish())
        );
    }

    public void uploadImage(String objectKey, Uri uri) {
        // The outcome arrives only through the callback registered in initOssUpload, which sets
        // imageUrl on success.
        ossUploader.addFile(objectKey, uri);
    }

    /**
     * 注册请求
     */
    public void registerInitUser(String phoneNum, String nickname, String imageUrl, String password) {
        // registerType holds 0 or the social platform code, so this one request serves both phone
        // and social registration.
        addSubscription(oAuthModel.register(phoneNum, password, imageUrl, nickname, registerType)
                .compose(this.<User>applySchedulers())
                .subscribe(user -> mActivity.loginFinishSetAccount(user), this::onError, mActivity::registerSuccessFinish)
        );
    }

    /**
     * 忘记密码,修改密码请求
     */
    public void forgetPassword(String phoneNum, String authCode, String password) {
        addSubscription(oAuthModel.forgetPassword(phoneNum, authCode, password)
                .compose(this.<JsonElement>applySchedulers())
                .subscribe(data -> {
                }, this::onError, mActivity::forgetSuccessFinish)
        );
    }


    @Override
    public void start() {
    }

    @Override
    public void destroy() {
        // Unsubscribes every pending request so no result reaches the activity after it is gone.
        stopSubscription();
    }

    @Override
    public void onError(Throwable error) {
        // Shared error path for the requests that pass this::onError: the stack trace is printed
        // and the message is shown to the user.
        error.printStackTrace();
        PrintUtils.showError(error.getMessage());
    }

    @Override
    public void toBind(OauthActivity activity) {
        // Every request callback and upload callback reads this reference, so it must be set
        // before they fire.
        mActivity = activity;
    }


}
