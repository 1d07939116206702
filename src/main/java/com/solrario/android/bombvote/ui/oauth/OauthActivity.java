/*
 * Runs the sign-in flow: a radio group swaps the login and register fragments in one container,
 * while the forget-password and profile-setup fragments are added over the whole screen. Each
 * fragment reports user input through a listener set in init, and the activity passes it to an
 * OauthPresenter, which calls back into the public methods here to open the next fragment, store
 * the phone number, or finish. An ImageView plays a frame animation, chosen by the ANIM_
 * constants, in response to each step. init must run after the views are bound, because it
 * attaches listeners to them.
 */
package com.solrario.android.bombvote.ui.oauth;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrario.android.bombvote.BVApplication;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.common.RemindCounter;
import com.solrario.android.bombvote.domain.Account;
import com.solrario.android.bombvote.domain.pojo.User;
import com.solrario.android.bombvote.event.HeadUploadSuccess;
import com.solrario.android.bombvote.event.UserStatusChange;
import com.solrario.android.bombvote.im.IMCenter;
import com.solrario.android.bombvote.presenter.OauthPresenter;
import com.solrario.android.bombvote.ui.BaseFragmentActivity;
import com.solrario.android.bombvote.util.DateUtil;
import com.solrario.android.bombvote.util.DeviceUtil;
import com.solrario.android.bombvote.util.PrintUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

public class OauthActivity extends BaseFragmentActivity {
    /**
     * Each fragment is created once with the activity and reused, so replacing or re-adding it
     * keeps the same instance and the listener set in init.
     */
    public final LoginFragment loginFragment = new LoginFragment();
    public final RegisterFragment registerFragment = new RegisterFragment();
    public final ForgetFragment forgetFragment = new ForgetFragment();
    public final InitUserInfoFragment initUserInfoFragment = new InitUserInfoFragment();
    public final CheckCodeFragment checkCodeFragment = new CheckCodeFragment();

    /**
     * Selectors for startAnim, each mapped to one drawable; any other value leaves the current
     * background and restarts it.
     */
    public static final int ANIM_TOLOGIN = 1;
    public static final int ANIM_TOREGISTER = 2;
    public static final int ANIM_LOOKDOWN = 3;
    public static final int ANIM_FAIl = 4;
    public static final int ANIM_EYEDOWN = 5;
    public static final int ANIM_SUCCESS = 6;
    public static final int ANIM_REG_SUCCESS = 7;
    public static final int ANIM_GET_CODE = 8;

    @Bind(R.id.oauth_anim)
    ImageView oauthAnim;
    @Bind(R.id.oauth_type)
    RadioGroup oauthType;

    /**
     * Starts false and is set when the register tab opens or the password field is used. While
     * false, the first check of the login tab plays no to-login animation and setAnimOnPhone does
     * nothing.
     */
    private boolean checked;
    private UMShareAPI mShareAPI;
    private OauthPresenter mPresenter;
    /**
     * Set by the presenter through setPhoneNum; the profile-setup and check-code listeners read
     * it, so they pass null if they run before it is set.
     */
    private String phoneNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oauth);
        ButterKnife.bind(this);
        // Pairs with unregister in onDestroy, and is what lets onEventMainThread receive
        // HeadUploadSuccess.
        EventBus.getDefault().register(this);
        // init checks the login tab, which fires the tab listener and shows the login fragment.
        // Since checked is still false, no to-login animation plays, so the look-down animation
        // below is the first one shown.
        init();
        startAnim(ANIM_LOOKDOWN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the share API so that social sign-in started by qqLogin or wxLogin
        // can complete.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.destroy();
        EventBus.getDefault().unregister(this);
    }

    private void init() {
        mShareAPI = UMShareAPI.get(this);
        mPresenter = new OauthPresenter();
        // Attaches this activity to the presenter so that the presenter's results reach the public
        // methods below.
        mPresenter.toBind(this);
        mPresenter.initOssUpload();

        oauthType.setOnCheckedChangeListener((radioGroup, i) -> {
            // Child 0 is the login tab; any other checked ID is treated as the register tab.
            if (i == radioGroup.getChildAt(0).getId()) {
                if (checked) startAnim(ANIM_TOLOGIN);

                // The register fragment is removed first if it was added, and then the login
                // fragment replaces the container content.
                if (registerFragment.isAdded()) removeFragment(registerFragment);
                replaceFragment(R.id.container, loginFragment, "Login", false);
            } else {
                startAnim(ANIM_TOREGISTER);
                replaceFragment(R.id.container, registerFragment, "Register", false);
                // From now on, switching back to the login tab plays the to-login animation.
                checked = true;
            }
        });

        ((RadioButton) oauthType.getChildAt(0)).setChecked(true);

        // set listener
        loginFragment.setOnLoginListener((mobile, password) -> mPresenter.login(mobile, password));
        registerFragment.setOnRegisterListener(phone -> mPresenter.checkRegister(phone));
        initUserInfoFragment.setOnInitUserListener(new InitUserInfoFragment.onInitUserListener() {
            @Override
            public void onInitUser(String imageUrl, String nickname, String password) {
                mPresenter.registerInitUser(phoneNum, nickname, imageUrl, password);
            }

            @Override
            public void updloadImage(Uri uri) {
                // The key is the timestamp, an underscore and five random characters, so two
                // uploads with the same timestamp are still told apart by the suffix.
                String objectKey = DateUtil.getTimestamp() + "_" + DeviceUtil.randomString(5);
                mPresenter.uploadImage(objectKey, uri);
            }
        });

        forgetFragment.setOnForgetListener(new ForgetFragment.onForgetListener() {
            @Override
            public void onForget(String phoneNum, String code, String newPassword) {
                mPresenter.forgetPassword(phoneNum, code, newPassword);
            }

            @Override
            public void onGetCheckcode(String phoneNum) {
                mPresenter.getCheckcode(phoneNum, 2);
            }
        });

        checkCodeFragment.setOnCheckCodeListener(new CheckCodeFragment.onCheckCodeListener() {
            @Override
            public void getCheckcode() {
                mPresenter.getCheckcode(phoneNum, 1);
            }

            @Override
            public void isCheckcode(String code) {
                // Verifies against phoneNum stored earlier by setPhoneNum, not against a number
                // held by the fragment.
                mPresenter.isCheckcode(phoneNum, code);
            }
        });
    }

    /**
     * The nickname and avatar URL are handed to the fragment before it is added over the whole
     * screen.
     */
    public void openInitUserInfo(String nickname, String imageUrl) {
        initUserInfoFragment.setNickname(nickname);
        initUserInfoFragment.setHeadUrl(imageUrl);
        addFragmentWithAnim(R.id.whole_container, initUserInfoFragment, "InitUserInfo", true);
    }

    public void openForgetPassword() {
        addFragmentWithAnim(R.id.whole_container, forgetFragment, "ForgetPassword", true);
    }

    /**
     * Replaces whatever the tab container currently shows, so the check-code step takes the
     * register form's place.
     */
    public void openCheckCode() {
        replaceFragment(R.id.container, checkCodeFragment, "CheckCode", false);
    }

    /**
     * Sets a static background without starting it, and only after checked is true.
     */
    public void setAnimOnPhone() {
        if (checked) {
            oauthAnim.setBackgroundResource(R.drawable.login_lookdown5);
        }
    }

    /**
     * Setting checked here also enables setAnimOnPhone and the later to-login animation.
     */
    public void setAnimOnPwd() {
        checked = true;
        startAnim(ANIM_EYEDOWN);
    }

    public void qqLogin() {
        mPresenter.socialOauth(mShareAPI, SHARE_MEDIA.QQ);
    }

    public void wxLogin() {
        mPresenter.socialOauth(mShareAPI, SHARE_MEDIA.WEIXIN);
    }

    /**
     * Compares follower counts with the stored user to set the reminder count. For example, 10
     * stored and 13 new gives 3 under "friend" plus the user ID; a drop gives a negative count,
     * and nothing is set on a first login with no stored user.
     */
    public void loginFinishSetAccount(User user) {
        Account account = getAppComponent().getAccount();
        if (account.getUser() != null) {
            int newFansCount = user.getFollowerNum() - account.getUser().getFollowerNum();
            RemindCounter.setCount("friend" + user.getUserId(), newFansCount);
        }
        account.setUser(user);
        account.setOauth(true);
        account.setUserId(user.getUserId());
        account.save();

        // The token is persisted and the API is reset with it before the IM login and the status
        // event, so subscribers see the saved account and the new token.
        SharedPreferences sp = BVApplication.getAppComponent().getSharedPreferences();
        sp.edit().putString("access_token", user.getAccessToken()).apply();
        BVApplication.getApplication().resetApi(user.getAccessToken());
        // user logins the IM server
        IMCenter.getInstance().imLogin(String.valueOf(user.getUserId()), user.getCode());
        // Posted last, after the account, token and IM login are all in place.
        EventBus.getDefault().post(new UserStatusChange());
    }

    public void forgetSuccessFinish() {
        removeFragmentWithAnim(forgetFragment);

    }

    public void loginSuccessFinish() {
        startAnim(ANIM_SUCCESS);
        // The 500 ms delay lets the success animation play before the activity closes.
        new Handler().postDelayed(this::finish, 500);
    }

    public void registerSuccessFinish() {
        startAnim(ANIM_REG_SUCCESS);
        new Handler().postDelayed(this::finish, 500);
    }


    public void loginError(Throwable throwable) {
        // Shows the throwable's message, then plays the failure animation.
        PrintUtils.showError(this, throwable.getMessage());
        startAnim(ANIM_FAIl);
    }

    public void startAnim(int anim) {
        switch (anim) {
            case ANIM_LOOKDOWN:
                oauthAnim.setBackgroundResource(R.drawable.login_lookdown);
                break;
            case ANIM_TOLOGIN:
                oauthAnim.setBackgroundResource(R.drawable.tologin);
                break;
            case ANIM_TOREGISTER:
                oauthAnim.setBackgroundResource(R.drawable.toregister);
                break;
            case ANIM_FAIl:
                oauthAnim.setBackgroundResource(R.drawable.login_error);
                break;
            case ANIM_EYEDOWN:
                oauthAnim.setBackgroundResource(R.drawable.login_pwd);
                break;
            case ANIM_SUCCESS:
                oauthAnim.setBackgroundResource(R.drawable.login_success);
                break;
            case ANIM_REG_SUCCESS:
                oauthAnim.setBackgroundResource(R.drawable.reg_sucess);
                break;
            case ANIM_GET_CODE:
                oauthAnim.setBackgroundResource(R.drawable.getcode);
                break;
        }
        // Every selected drawable must be an AnimationDrawable, or this cast throws.
        AnimationDrawable anima = (AnimationDrawable) oauthAnim.getBackground();
        anima.start();
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setSocialEnable(boolean isEnable) {
        // Lets the presenter enable or disable the social login controls on the login fragment.
        loginFragment.setSocialEnable(isEnable);
    }

    /**
     * EventBus calls this on the main thread for each HeadUploadSuccess, and it shows a fixed
     * success message.
     */
    public void onEventMainThread(HeadUploadSuccess event) {
        PrintUtils.showSuggest("头像上传成功");
    }
}
