/*
 * Shows the user's profile summary and links to the settings sub-screens, version check, sharing,
 * feedback, about and logout. onCreate fills the views from the cached user. onRestart refreshes
 * them from the server, and ChangeInfoEvent updates them while the screen is alive. EventBus
 * registration in onCreate is paired with unregistration in onDestroy. Logout clears stored keys,
 * the cached user and third-party accounts, then closes every activity but MainActivity.
 */
package com.solrario.android.bombvote.controller.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.solrario.android.BaseActivity;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.bo.UserBo;
import com.solrario.android.bombvote.controller.square.MainActivity;
import com.solrario.android.bombvote.events.ChangeInfoEvent;
import com.solrario.android.bombvote.events.LogOutEvent;
import com.solrario.android.bombvote.tools.PrintUtils;
import com.solrario.android.bombvote.tools.SUtils;
import com.solrario.android.bombvote.view.dialog.ShareDialog;
import com.solrario.android.common.ActivityManager;
import com.solrario.android.common.Application;
import com.solrario.android.common.User;
import com.solrario.android.http.Result;
import com.solrario.android.http.ResultCallBack;
import com.solrario.android.utils.JsonUtils;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import de.greenrobot.event.EventBus;

import net.tsz.afinal.annotation.view.FindViewById;

public class SettingActivity extends BaseActivity{

	@FindViewById(id=R.id.nickname)
	private TextView nicknameTv;
	@FindViewById(id=R.id.phoneView)
	private TextView phoneTv;
	@FindViewById(id=R.id.photo)
	private ImageView photoIv;
	@FindViewById(id=R.id.versionTv)
	private TextView versionTv;
	@FindViewById(id=R.id.version_update)
	private View updateLy;
	@FindViewById(id=R.id.feed_back)
	private View feedBackLy;
	@FindViewById(id=R.id.about_our)
	private View aboutOurLy;
	@FindViewById(id=R.id.login_out)
	private View loginOutLy;
	@FindViewById(id=R.id.tell_friend)
	private View tellFriendLy;
	@FindViewById(id=R.id.set_userinfo)
	private View userInfoLy;
	@FindViewById(id=R.id.phone_edit)
	private View phoneEditLy;
	@FindViewById(id=R.id.pwd_edit)
	private View pwdEditLy;
	
	/**
	 * Created once in onCreate and reused for each share tap.
	 */
	private ShareDialog sDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		EventBus.getDefault().register(this);
		updateLy.setOnClickListener(clinClickListener);
		tellFriendLy.setOnClickListener(clinClickListener);
		feedBackLy.setOnClickListener(clinClickListener);
		aboutOurLy.setOnClickListener(clinClickListener);
		loginOutLy.setOnClickListener(clinClickListener);
		userInfoLy.setOnClickListener(clinClickListener);
		pwdEditLy.setOnClickListener(clinClickListener);
		phoneEditLy.setOnClickListener(clinClickListener);
		User user = Application.getUser_2();
		nicknameTv.setText(user.getNickname());
		versionTv.setText("当前版本号："+SUtils.getVersionName(mActivity));
		if(!TextUtils.isEmpty(user.getHead())){
			SUtils.loadImage(user.getHead(), SUtils.getHeadOption(), photoIv);
		}else{
			SUtils.loadImage("drawable://2130838026", SUtils.getHeadOption(), photoIv);
		}
		// The regex needs 11 digits starting with 1. For example, "12345678901" matches, but a
		// 10-digit value or one starting with 2 does not. Nothing here hides the view again once
		// it is shown.
		if (!TextUtils.isEmpty(Application.getUser_2().getMobile())&& Application.getUser_2().getMobile().matches("^(1)\\d{10}$")) {
			phoneTv.setVisibility(View.VISIBLE);
			phoneTv.setText(Application.getUser_2().getMobile());
		}
		sDialog = new ShareDialog(mActivity);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Re-querying on restart refreshes the header after returning from a sub-screen that may
		// have changed the profile.
		queryUserInfo();
	}
	
	/**
	 * EventBus calls this on the main thread because of its onEventMainThread name, so views can
	 * be touched directly. Only non-empty fields replace what is shown.
	 */
	public void onEventMainThread(ChangeInfoEvent event){
		if(!TextUtils.isEmpty(event.getNickname())){
			nicknameTv.setText(event.getNickname());
		}
		if(!TextUtils.isEmpty(event.getHead())){
			SUtils.loadImage(event.getHead(), SUtils.getHeadOption(), photoIv);
		}
	}
	
	private View.OnClickListener clinClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.set_userinfo:
				intent.setClass(mActivity, UserInfoSetActivity.class);
				startActivity(intent);
				break;
			case R.id.pwd_edit:
				intent.setClass(mActivity, PwdManageActivity.class);
				startActivity(intent);
				break;
			case R.id.phone_edit:
				intent.setClass(mActivity, PhoneNumManageActivity.class);
				startActivity(intent);
				break;
			case R.id.version_update:
				// Auto popup is turned off so the listener below decides what to show for each
				// status.
				UmengUpdateAgent.setUpdateAutoPopup(false);
				UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
					@Override
					public void onUpdateReturned(int updateStatus,UpdateResponse updateInfo) {
						switch (updateStatus) {
						case 0: // has update
							UmengUpdateAgent.showUpdateDialog(mActivity,updateInfo);
							break;
						case 1: // has no update
							PrintUtils.HintToastMakeText(mActivity, "已是最新版本");
							break;
						case 2: // none wifi
							PrintUtils.HintToastMakeText(mActivity,"没有WiFi，请在WiFi状态下更新");
							break;
						case 3: // time out
							PrintUtils.HintToastMakeText(mActivity, "连接服务器超时");
							break;
						}
					}
				});
				// forceUpdate runs the check now, and its result comes back through the listener
				// set above.
				UmengUpdateAgent.forceUpdate(mActivity);
				break;
			case R.id.tell_friend:
				// 弹出分享窗口
				sDialog.setShareType(1);
				sDialog.show();
				break;
			case R.id.feed_back:
				intent.setClass(mActivity, FeedBackActivity.class);
				startActivity(intent);
				break;
			case R.id.about_our:
				intent.setClass(mActivity, AboutOurActivity.class);
				startActivity(intent);
				break;
			case R.id.login_out:
				Application.remove("USERNAME");
				Application.remove("USERPWD");
				Application.remove("TAB");
				Application.remove("OTHER");
				Application.remove("PHONENO");
				// This key includes the current user id, so it must be removed before removeUser
				// clears the cached user.
				Application.remove("MAIN"+Application.getUser_2().getUserid());
				Application.remove("MYVOTE");
				Application.remove("NEARBY");
				Application.remove("LOGINTYPE");
				// The login type is reset to "0" rather than just deleted.
				Application.put("LOGINTYPE", "0");
				Application.remove("USERID");
				Application.removeUser();
				removeAccount();
				// Every open activity except MainActivity is finished, then LogOutEvent is posted
				// for any subscribers.
				ActivityManager.getManager().finishExceptOne(MainActivity.class);
				EventBus.getDefault().post(new LogOutEvent());
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * 查询用户资料
	 */
	private void queryUserInfo(){
		UserBo.getUserInfo(Application.getUser_2().getUserid(), new ResultCallBack() {
			@Override
			public void onSuccess(Result result) {
				if(result.isSuccess()){
					// On success, the server copy replaces the cached user through
					// Application.setUser. The views are refreshed with the same rules as in
					// onCreate.
					User user = JsonUtils.getObj(result.getJson(), User.class);
					nicknameTv.setText(user.getNickname());
					if(!TextUtils.isEmpty(user.getHead())){
						SUtils.loadImage(user.getHead(), SUtils.getHeadOption(), photoIv);
					}else{
						SUtils.loadImage("drawable://2130838026", SUtils.getHeadOption(), photoIv);
					}
					if (!TextUtils.isEmpty(user.getMobile()) && user.getMobile().matches("^(1)\\d{10}$")) {
						phoneTv.setVisibility(View.VISIBLE);
						phoneTv.setText(user.getMobile());
					}
					Application.setUser(user);
				}else{
					// This branch uses the Result's message, unlike the other screens, which pass
					// the whole Result to HintToastMakeText.
					PrintUtils.ToastMakeText(result.getMessage());
				}
			}
		});
	}
	
	/**
	 * 移除第三方登录的数据
	 */
	private void removeAccount() {
		// Each of the three ShareSDK platforms drops its stored authorization, so the next
		// third-party login starts fresh.
		Platform sinaweibo = ShareSDK.getPlatform(mActivity,SinaWeibo.NAME);
		sinaweibo.removeAccount();
		Platform wechat = ShareSDK.getPlatform(mActivity, Wechat.NAME);
		wechat.removeAccount();
		Platform qq = ShareSDK.getPlatform(mActivity, QQ.NAME);
		qq.removeAccount();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering pairs with the register call in onCreate, so no events are delivered to a
		// destroyed activity.
		EventBus.getDefault().unregister(this);
	}
}
