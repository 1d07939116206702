/*
 * Hosts the settings screens as fragments in one container and routes their requests to a
 * SettingsPresenter. Each screen is a single instance created with the activity. initListener
 * wires every screen's callbacks to the presenter before any is shown, and the open methods put
 * those same instances into the container. The presenter and the EventBus registration both last
 * from onCreate to onDestroy.
 */
package com.solrario.android.bombvote.ui.settings;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.event.HeadUploadSuccess;
import com.solrario.android.bombvote.presenter.SettingsPresenter;
import com.solrario.android.bombvote.ui.BaseFragmentActivity;
import com.solrario.android.bombvote.util.DateUtil;
import com.solrario.android.bombvote.util.DeviceUtil;
import com.solrario.android.bombvote.util.PrintUtils;

import de.greenrobot.event.EventBus;

public class SettingsActivity extends BaseFragmentActivity {
    /**
     * These instances are reused, so their listeners from initListener and any state they keep
     * carry over each time a screen is reopened.
     */
    public final SettingsFragment settingsFragment = new SettingsFragment();
    public final PhoneNumManageFragment phoneNumManageFragment = new PhoneNumManageFragment();
    public final FeedBackFragment feedBackFragment = new FeedBackFragment();
    public final PwdManageFragment pwdManageFragment = new PwdManageFragment();
    public final UserInfoSetFragment userInfoSetFragment = new UserInfoSetFragment();
    public final AbountUsFragment abountUsFragment = new AbountUsFragment();

    private SettingsPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Saved fragment state is not restored, so the held fragment instances are the ones shown.
        super.onCreate(null);
        setContentView(R.layout.activity_container);
        EventBus.getDefault().register(this);
        // The settings list is added first as the base screen; the intent extra below may then
        // replace it with the profile editor.
        addFragment(R.id.container, settingsFragment, "Settings", false);
        mPresenter = new SettingsPresenter();
        mPresenter.toBind(SettingsActivity.this);
        initListener();
        // The extra defaults to false, so the profile editor opens directly only when a caller
        // asks for it.
        if (getIntent().getBooleanExtra("openuserinfoset",false)){
            openUserInfoSet();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // the uploader is shared: take its callback back from a screen opened meanwhile (sign-in)
        mPresenter.initOssUpload();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.destroy();
        EventBus.getDefault().unregister(this);
    }

    private void initListener() {
        phoneNumManageFragment.setPhoneNumManageListener(new PhoneNumManageFragment.PhoneNumManageListener() {
            @Override
            public void sendMsg(String mobile) {
                mPresenter.getCheckcode(mobile);
            }

            @Override
            public void updateMobile(String mobile, String code) {
                mPresenter.updateMobile(mobile, code);
            }
        });
        // The lambda only forwards; PwdManageFragment has already hashed both passwords before
        // this call.
        pwdManageFragment.setPwdManageListener((oldPwd, newPwd) -> {mPresenter.updatePwd(oldPwd, newPwd);});
        feedBackFragment.setFeedBackListener(new FeedBackFragment.FeedBackListener() {
            @Override
            public void feedBack(String feedText, String imgUrl) {
                mPresenter.feedBack(feedText, imgUrl);
            }

            @Override
            public void uploadImage(Uri uri) {
                // Feedback images get a key built here from the timestamp, an underscore and five
                // random characters, e.g. <timestamp>_ab3k9; the profile screen supplies its own
                // key.
                mPresenter.uploadImage(DateUtil.getTimestamp() + "_"
                        + DeviceUtil.randomString(5), uri);
            }
        });
        userInfoSetFragment.setOnUserInfoListener(new UserInfoSetFragment.onUserInfoListener() {
            @Override
            public void setUserInfo(String headUrl, String nickname) {
                mPresenter.updateInfo(headUrl, nickname);
            }

            @Override
            public void upLoadImage(String objectKey, Uri uri) {
                mPresenter.uploadImage(objectKey, uri);
            }
        });
    }

    //打开修改个人信息碎片页
    public void openUserInfoSet() {
        // Unlike the other screens, the profile editor replaces the container's contents instead
        // of being added over them.
        replaceFragment(R.id.container, userInfoSetFragment, "UserInfoSet", false);
    }

    //打开设置密码碎片页
    public void openPwdManage() {
        addFragmentWithAnim(R.id.container, pwdManageFragment, "PasswordManage", true);
    }

    //打开更换手机号碎片页
    public void openPhoneManage() {
        addFragmentWithAnim(R.id.container, phoneNumManageFragment, "PhoneManage", true);
    }

    //打开关于我们碎片页
    public void openAboutUs() {addFragmentWithAnim(R.id.container, abountUsFragment, "AboutUs", true);}

    //打开意见反馈碎片页
    public void openFeedBack() {
        addFragmentWithAnim(R.id.container, feedBackFragment, "FeedBack", true);
    }

    //获取验证码成功
    public void getCheckcodeSuccess() {
        // A code-sent result reaches the phone screen only while it is attached and not being
        // removed, so a response arriving after leaving it is dropped.
        if (!phoneNumManageFragment.isDetached() && !phoneNumManageFragment.isRemoving()) {
            phoneNumManageFragment.checkCodeSuccess();
        }
    }

    //隐藏键盘
    public void HideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding is attempted only when the input method is active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }

    }

    /**
     * EventBus calls this on the main thread for each posted HeadUploadSuccess while the activity
     * is registered.
     */
    public void onEventMainThread(HeadUploadSuccess event) {
        PrintUtils.showSuggest(this, "图片上传成功");
    }

}
