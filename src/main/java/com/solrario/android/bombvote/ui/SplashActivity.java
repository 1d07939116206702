/*
 * Splash screen that starts the presenter, collects four results through callbacks and then opens
 * the main screen with them. Each success callback stores its result and calls checkLoaded, which
 * moves on once the ten-vote result, the channel JSON, the banner JSON and the system-info flag
 * are all set. A delayed post of toMain after MAX_WAIT moves on anyway and passes whatever has
 * arrived, so some extras may be null. The isStarted flag lets toMain launch only once, whichever
 * path reaches it first, and onDestroy drops the pending post and destroys the presenter.
 */
package com.solrario.android.bombvote.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.domain.pojo.Banner;
import com.solrario.android.bombvote.domain.pojo.Channel;
import com.solrario.android.bombvote.domain.pojo.SysInfo;
import com.solrario.android.bombvote.domain.pojo.Tag;
import com.solrario.android.bombvote.presenter.SplashPresenter;
import com.solrario.android.bombvote.ui.main.MainActivity;
import com.solrario.android.bombvote.ui.message.MessageHallActivity;
import com.solrario.android.bombvote.util.ImageLoaderUtil;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 启动页：加载启动图、十连投票、频道和活动，全部返回(或超时)后进入首页
 */
public class SplashActivity extends BaseFragmentActivity {

    /**
     * 最长等待时间，请求失败时到时也进入首页
     */
    private static final long MAX_WAIT = 5000;

    private SplashPresenter mPresenter;
    private final Handler mHandler = new Handler();

    private String mTenResult;
    private String mChannel;
    private String mBanner;
    private boolean isSysInfoLoaded;
    private boolean isStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        mPresenter = new SplashPresenter();
        mPresenter.toBind(this);
        mPresenter.start();
        // This is the timeout path: if any callback never arrives, toMain still runs after 5000
        // ms.
        mHandler.postDelayed(this::toMain, MAX_WAIT);
    }

    public void dailyTenSuccess(String tenResult) {
        mTenResult = tenResult;
        checkLoaded();
    }

    public void getChannelSuccess(List<Channel> channels) {
        // Channels and banners go on as Gson JSON strings. A non-null field therefore also marks
        // that result as arrived, even when the list is empty.
        mChannel = new Gson().toJson(channels);
        checkLoaded();
    }

    public void getActivitiesSuccess(List<Banner> banners) {
        mBanner = new Gson().toJson(banners);
        checkLoaded();
    }

    public void getSysInfoSuccess(SysInfo sysInfo) {
        ImageLoaderUtil.loadImageCacheDisk(sysInfo.getImg(), (ImageView) findViewById(R.id.splash_image));
        // 评论可用的标签，评论的操作框(HomeDialog)从本地读取
        DataSupport.deleteAll(Tag.class);
        for (String tag : sysInfo.getTags()) {
            new Tag(tag, 0).save();
        }
        isSysInfoLoaded = true;
        checkLoaded();
    }

    private void checkLoaded() {
        // All four results must be in. System info keeps no stored value here, so a separate flag
        // marks it as arrived.
        if (mTenResult != null && mChannel != null && mBanner != null && isSysInfoLoaded) {
            toMain();
        }
    }

    /**
     * 进入首页；从通知启动时再打开消息大厅
     */
    private void toMain() {
        // Both checkLoaded and the timeout can call this method; the flag stops a second launch.
        if (isStarted) {
            return;
        }
        isStarted = true;
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("tenresult", mTenResult);
        intent.putExtra("channel", mChannel);
        intent.putExtra("banner", mBanner);
        SharedPreferences sp = getAppComponent().getSharedPreferences();
        // The flag is cleared before launching, so a later normal start does not reopen the
        // message hall. startActivities puts the hall on top of the main screen, so pressing back
        // from the hall lands on main.
        if (sp.getBoolean("notice_start_app", false)) {
            sp.edit().putBoolean("notice_start_app", false).apply();
            startActivities(new Intent[]{intent, new Intent(this, MessageHallActivity.class)});
        } else {
            startActivity(intent);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending timeout so that toMain cannot run after this activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        mPresenter.destroy();
    }
}
