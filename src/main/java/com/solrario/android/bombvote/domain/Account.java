/*
 * Holds the app's session state and saves it in two places. The state is a User record plus login
 * flags, keys, a notice count and a refresh time. save writes the User into the LitePal database,
 * updating rows that match userId or else inserting one. It then stores the whole account as JSON
 * in shared preferences under "account". getDefaultAccount builds an anonymous account whose login
 * key is the device id.
 */
package com.solrario.android.bombvote.domain;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.solrario.android.bombvote.BVApplication;
import com.solrario.android.bombvote.domain.pojo.User;
import com.solrario.android.bombvote.util.DeviceUtil;

import org.litepal.crud.DataSupport;

import java.util.List;

/**
 * 用户对象
 */
public class Account {
    private long userId;

    private User user;

    private boolean isOauth;

    private boolean isImOn;

    private int noticeNum;

    private String loginKey;

    // 推送设备id,用于推送消息
    private String pushDeviceId;

    private String tokenValue;

    private long refreshTime;

    /**
     * noticeNum and pushDeviceId are left out of this text.
     */
    @Override
    public String toString() {
        return "Account{" +
                "userId=" + userId +
                ", user=" + user +
                ", isOauth=" + isOauth +
                ", isImOn=" + isImOn +
                ", loginKey='" + loginKey + '\'' +
                ", tokenValue='" + tokenValue + '\'' +
                ", refreshTime=" + refreshTime +
                '}';
    }

    public String getLoginKey() {
        return loginKey;
    }

    public void setLoginKey(String loginKey) {
        this.loginKey = loginKey;
    }

    public String getPushDeviceId() {
        return pushDeviceId;
    }

    public void setPushDeviceId(String pushDeviceId) {
        this.pushDeviceId = pushDeviceId;
    }

    public boolean isOauth() {
        return isOauth;
    }

    public void setOauth(boolean oauth) {
        isOauth = oauth;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public boolean isImOn() {
        return isImOn;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setImOn(boolean imOn) {
        isImOn = imOn;
    }

    public String getTokenValue() {
        return tokenValue;
    }

    public void setTokenValue(String tokenValue) {
        this.tokenValue = tokenValue;
    }

    public long getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(long refreshTime) {
        this.refreshTime = refreshTime;
    }

    /**
     * Each call inserts a new User row with userId 0 through user.save(), separately from any
     * later Account.save.
     */
    public static Account getDefaultAccount() {
        Account def = new Account();
        def.setRefreshTime(0);
        def.setUserId(0);
        def.setOauth(false);
        def.setImOn(false);
        def.setLoginKey(DeviceUtil.getDeviceId());
        User user = new User();
        user.setUserId(0);
        user.setFollowerNum(0);
        user.save();
        def.setUser(user);
        return def;
    }

    /**
     * user must be set before this is called, because both branches call methods on it.
     */
    public void save() {
        // userId is passed as a string parameter; if several rows match, updateAll rewrites all of
        // them.
        List<User> users = DataSupport.where("userId = ? ", String.valueOf(userId)).find(User.class);
        if (!users.isEmpty()) {
            user.updateAll("userId = ? ", String.valueOf(userId));
        }else {
            user.save();
        }
        SharedPreferences sp = BVApplication.getAppComponent().getSharedPreferences();
        // A fresh default Gson writes every non-transient field, including the nested user, rather
        // than the shared converter instance with its custom adapters.
        sp.edit().putString("account", new Gson().toJson(this)).apply();
    }

    public int getNoticeNum() {
        return noticeNum;
    }

    public void setNoticeNum(int noticeNum) {
        this.noticeNum = noticeNum;
    }
}
