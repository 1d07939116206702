/*
 * Hosts a switch between login and register. A RadioGroup swaps LoginFragment or RegisterFragment
 * into R.id.content, and a frame animation on anim_login plays for the switch. The activity is
 * registered with the default EventBus from onCreate until onDestroy. Through it, the activity
 * shows a toast when a joint login failed with one of three WeChat exception names.
 */
package com.solrario.android.bombvote.controller.user;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solrario.android.BaseActivity;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.events.UniteLoginEvent;
import com.solrario.android.bombvote.tools.PrintUtils;

import de.greenrobot.event.EventBus;

import net.tsz.afinal.annotation.view.FindViewById;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity {

    private ImageView image;
    private TextView logtext;

    @FindViewById(id = R.id.option)
    private RadioGroup optionRg;

    /**
     * Becomes "yes" once the register tab has been shown, so the back-to-login animation plays
     * only after a switch from register.
     */
    private String checked = "no";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        image = (ImageView) findViewById(R.id.anim_login);
        logtext = (TextView) findViewById(R.id.login_log);

        EventBus.getDefault().register(this);

        //增加登录界面动画加载
        setAnim(3);

        // Checking the first button at the end of onCreate fires this listener, so LoginFragment
        // is shown first; checked is still "no" then, so the login_lookdown animation from
        // setAnim(3) keeps running.
        optionRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == group.getChildAt(0).getId()) {
                    if (TextUtils.equals(checked, "yes")) {
                        setAnim(1);
                    }

                    LoginFragment lfragment = new LoginFragment();
                    replaceFragment(R.id.content, lfragment, LoginFragment.TAG, false);
                } else {
                    setAnim(2);

                    RegisterFragment rfragment = new RegisterFragment();
                    replaceFragment(R.id.content, rfragment, RegisterFragment.TAG, false);
                    checked = "yes";
                }
            }
        });
        ((RadioButton) optionRg.getChildAt(0)).setChecked(true);
    }

    /**
     * Only ids 1 to 3 change the background; the AnimationDrawable the ImageView then holds is
     * started and the log text is reset to a single space.
     */
    private void setAnim(int id) {
        //逐帧动画的代码实现
        switch (id) {
            case 1:
                image.setBackgroundResource(R.drawable.tologin);
                break;
            case 2:
                image.setBackgroundResource(R.drawable.toregister);
                break;
            case 3:
                image.setBackgroundResource(R.drawable.login_lookdown);
                break;
        }
        AnimationDrawable anim = (AnimationDrawable) image.getBackground();
        anim.start();
        logtext.setText(" ");
    }

    /**
     * 联合登录失败时提示微信未安装或版本过低
     *
     * @param event
     */
    public void onEventMainThread(UniteLoginEvent event) {
        // EventBus delivers this method on the main thread, so the toast is shown directly without
        // posting to the UI thread.
        String name = event.getException();
        if ("WechatClientNotExistException".equals(name) || "WechatTimelineNotSupportedException".equals(name) || "WechatFavoriteNotSupportedException".equals(name)) {
            PrintUtils.HintToastMakeText("您未安装微信或者微信版本过低");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
