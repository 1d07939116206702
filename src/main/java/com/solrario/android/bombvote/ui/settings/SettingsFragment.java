/*
 * Shows the settings screen and routes its taps to the hosting SettingsActivity. onCreate caches
 * the activity and the Account, onCreateView inflates and binds the views, and each onResume
 * re-runs init so the labels match the current login state. The password, phone and log-out
 * handlers first check CheckUtil.isNeedLogin. logOut resets the Account, removes the stored access
 * token, resets the API client and posts a UserStatusChange event for other subscribers. Page
 * timing is reported to analytics between onResume and onPause.
 */
package com.solrario.android.bombvote.ui.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrario.android.bombvote.BVApplication;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.domain.Account;
import com.solrario.android.bombvote.domain.pojo.User;
import com.solrario.android.bombvote.event.UserStatusChange;
import com.solrario.android.bombvote.im.IMCenter;
import com.solrario.android.bombvote.ui.BaseFragment;
import com.solrario.android.bombvote.util.CheckUtil;
import com.solrario.android.bombvote.view.dialog.ShareDialog;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public class SettingsFragment extends BaseFragment {

    @Bind(R.id.settings_phone_num)
    TextView settingsPhoneNum;
    @Bind(R.id.settings_logout_button)
    Button logOutButton;
    @Bind(R.id.setting_pwd_not_login)
    TextView settingPwdNotLogin;
    @Bind(R.id.setting_phont_not_login)
    TextView settingPhontNotLogin;
    @BindString(R.string.login)
    String login;
    @BindString(R.string.exit_account)
    String exitAccount;
    @BindString(R.string.login_is_a_virtue)
    String loginHint;

    private SettingsActivity mActivity;
    private Account mAccount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast ties this fragment to SettingsActivity; any other host throws
        // ClassCastException here.
        mActivity = (SettingsActivity) getActivity();
        // The Account is read once and then changed in place by logOut.
        mAccount = BVApplication.getAppComponent().getAccount();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        // Binding must finish before init touches the view fields, which happens from onResume.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
        // init runs on every resume, not once, so the labels follow any login-state change made
        // while this screen was in the background.
        init();
    }

    /**
     * For an authenticated account, a null or empty mobile leaves settingsPhoneNum with whatever
     * text it already held. The else branch never clears it either.
     */
    private void init(){
        if (mAccount.isOauth()){
            settingPwdNotLogin.setVisibility(View.GONE);
            settingPhontNotLogin.setVisibility(View.GONE);
            logOutButton.setText(exitAccount);
            String phoneNum = mAccount.getUser().getMobile();
            if (!TextUtils.isEmpty(phoneNum)){
                settingsPhoneNum.setText(phoneNum);
            }
        } else {
            settingPwdNotLogin.setVisibility(View.VISIBLE);
            settingPhontNotLogin.setVisibility(View.VISIBLE);
            logOutButton.setText(login);
        }
    }

    @OnClick(R.id.settings_abount_us)
    public void aboutUs(){
        mActivity.openAboutUs();
    }

    @OnClick(R.id.settings_change_password)
    public void changePassword(){
        // The negation means the page opens only when isNeedLogin returns false.
        if (!CheckUtil.isNeedLogin(getActivity())){
            mActivity.openPwdManage();
        }
    }

    @OnClick(R.id.settings_change_phone_num)
    public void changePhoneNum(){
        if (!CheckUtil.isNeedLogin(getActivity())){
            mActivity.openPhoneManage();
        }
    }

    @OnClick(R.id.settings_feedback)
    public void feedBack(){
        mActivity.openFeedBack();
    }

    @OnClick(R.id.settings_good_comment)
    public void goodComment(){
        // The market scheme asks an installed store app to show this package's page; the package
        // name is a fixed string.
        Uri uri = Uri.parse("market://details?id=" + "com.solrario.android.bombvote");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        }catch (ActivityNotFoundException e){
            e.printStackTrace();
        }
    }

    @OnClick(R.id.settings_logout_button)
    public void logOut(){
        // The button still goes through isNeedLogin when it shows the login label; the reset below
        // runs only when that check returns false.
        if (!CheckUtil.isNeedLogin(getActivity())) {
            //登出im
            IMCenter.getInstance().imLoginOut();
            mAccount.setOauth(false);
            mAccount.setImOn(false);
            // The user id becomes 0 and the user an empty User, so later getUser calls return an
            // object with no data rather than null.
            mAccount.setUserId(0L);
            mAccount.setUser(new User());
            // Removes the persisted access_token key. apply writes the change asynchronously.
            BVApplication.getAppComponent().getSharedPreferences().edit().remove("access_token").apply();
            BVApplication.getApplication().resetApi(null);
            // These view updates match init's logged-out branch, plus clearing the phone number,
            // which init does not do.
            settingsPhoneNum.setText("");
            settingPwdNotLogin.setVisibility(View.VISIBLE);
            settingPhontNotLogin.setVisibility(View.VISIBLE);
            logOutButton.setText(login);
            // The Account is saved only after every field has been reset, and the event is posted
            // last, so subscribers see the logged-out state.
            mAccount.save();
            EventBus.getDefault().post(new UserStatusChange());
        }
    }

    @OnClick(R.id.settings_tell_friends)
    public void tellFriends(){
        // Builds the share dialog with a fixed link, image, content text and title before showing
        // it.
        ShareDialog shareDialog = new ShareDialog(getActivity(), "http://app-site.example/download");
        shareDialog.setImgUrl("http://assets.app-site.example/appshare_weixin.jpg");
        shareDialog.setContent("在这既简单又复杂的世界里，棱角慢慢变得模糊，爱即所谓对，恶即所谓错，一切于你所投。");
        shareDialog.setTitle("爆炸投--让投票爆炸起来");
        shareDialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page timing that onResume started for the same class name.
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }
}
