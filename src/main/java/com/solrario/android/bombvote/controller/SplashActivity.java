/*
 * Runs the first screen. onCreate registers with EventBus and starts the launch-image fetch and
 * push registration. When ALLBADGEUPDATE is unset or 0 and Application.isUser() is false, it also
 * starts a badge download. It then either plays a bundled intro video or goes straight to
 * getUserOrGuest. getUserOrGuest loads either the stored user or a guest profile. Both of its
 * onSuccess callbacks call toMain, which opens LoadActivity after 1.5 seconds. A LoginEvent posted
 * after a user loads makes onEventMainThread upload the push ids, and onDestroy releases the
 * EventBus registration.
 */
package com.solrario.android.bombvote.controller;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.VideoView;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.solrario.android.BaseActivity;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.bo.UserBo;
import com.solrario.android.bombvote.events.LoginEvent;
import com.solrario.android.bombvote.message.MessageCenter;
import com.solrario.android.bombvote.tools.SUtils;
import com.solrario.android.common.Application;
import com.solrario.android.common.Guest;
import com.solrario.android.common.User;
import com.solrario.android.http.Result;
import com.solrario.android.http.ResultCallBack;
import com.solrario.android.services.BadgesUpdateService;
import com.solrario.android.services.LaunchImgUpdateService;
import com.solrario.android.utils.JsonUtils;
import com.tencent.stat.StatService;

import de.greenrobot.event.EventBus;

public class SplashActivity extends BaseActivity {
	private VideoView mVideoView;
	private LaunchImgUpdateService launchImgService;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		// Registered before any request is sent, so the LoginEvent posted from getUserOrGuest's
		// callback reaches onEventMainThread in this activity.
		EventBus.getDefault().register(this);

		setContentView(R.layout.activity_welcome);
        mVideoView = (VideoView) findViewById(R.id.videoView);
        
        launchImgService = LaunchImgUpdateService.getInstance(Application.getContext());
        // The fetch is started and not awaited; the splash flow continues without it.
        launchImgService.fetchLaunchImg();
        StatService.trackCustomEvent(this, "onCreate", "");
        // A failure to start push registration is reported to the statistics service instead of
        // stopping the splash screen.
        try {

            PushManager.startWork(getApplicationContext(),
    				PushConstants.LOGIN_TYPE_API_KEY,
    				SUtils.getMetaValue(this, "api_key"));
		} catch (Exception e) {
			StatService.reportError(getApplicationContext(), Log.getStackTraceString(e));
		}
        /*--------供第一次使用使用-----------*/
        if (TextUtils.isEmpty(Application.get("ALLBADGEUPDATE")) || (TextUtils.equals("0", Application.get("ALLBADGEUPDATE")))) {
			Application.put("ALLBADGEUPDATE", "0");
			// The badge download into the database starts only when Application.isUser() returns
			// false.
			if (!Application.isUser()) {
				BadgesUpdateService badgeService = BadgesUpdateService.getInstance(Application.getContext());
				badgeService.fetchBadgesToDb();
			}
		}
        
        Log.d("INTRO", Application.get("INIT_APP"));
        // When isValue reports INIT_APP, the intro plays and getUserOrGuest waits for the
        // completion listener; otherwise account data loads immediately.
        if (Application.isValue("INIT_APP")) {
            // 播放动画
            mVideoView.setVisibility(View.VISIBLE);
            mVideoView.setOnPreparedListener(OnVideoViewPrepared);
            mVideoView.setOnErrorListener(OnVideoViewError);
            mVideoView.setOnCompletionListener(OnVideoViewCompleted);

            // Builds an android.resource URI from the package name and the numeric raw resource id
            // of the intro clip.
            String uri = "android.resource://" + getPackageName() + "/" + "raw" + "/" + R.raw.intro;
            mVideoView.setVideoURI(Uri.parse(uri));
        } else {
            // 不播放动画
            getUserOrGuest();
        }
	}

	/**
	 * On the video path this is the only place that calls getUserOrGuest, so moving on depends on
	 * playback completing.
	 */
	private MediaPlayer.OnCompletionListener OnVideoViewCompleted = new MediaPlayer.OnCompletionListener() {
		
		@Override
		public void onCompletion(MediaPlayer mp) {
			// NOTE：动画播放完成
            mp.stop();
            mVideoView.setVisibility(View.GONE);
        	// 记录已经播放过动画
        	Application.put("INIT_APP", "yes");

            getUserOrGuest();
		}
	};
	
	/**
	 * Only logs which what and extra codes occurred; nothing here advances the flow.
	 */
	private MediaPlayer.OnErrorListener OnVideoViewError = new MediaPlayer.OnErrorListener()
    {

        @Override
        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
                Log.d("Debug","MEDIA_ERROR_UNKNOWN");
            }else if(what == MediaPlayer.MEDIA_ERROR_SERVER_DIED){
                Log.d("Debug","MEDIA_ERROR_SERVER_DIED");
            }
            if(extra == MediaPlayer.MEDIA_ERROR_IO){
                Log.d("Debug","MEDIA_ERROR_IO");
            }else if(extra == MediaPlayer.MEDIA_ERROR_MALFORMED){
                Log.d("Debug","MEDIA_ERROR_MALFORMED");
            }else if(extra == MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK){
                Log.d("Debug","MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK");
            }else if(extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT){
                Log.d("Debug","MEDIA_ERROR_TIMED_OUT");
            }else if(extra == MediaPlayer.MEDIA_ERROR_UNSUPPORTED){
                Log.d("Debug","MEDIA_ERROR_UNSUPPORTED");
            }
            // Returning false marks the error as unhandled, leaving VideoView to its default error
            // handling.
            return false;
        }
    };
    private MediaPlayer.OnPreparedListener OnVideoViewPrepared = new MediaPlayer.OnPreparedListener() {
        @SuppressLint("NewApi")
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            // NOTE：动画开始播放
        	mVideoView.start();
        }
    };
    
    private void getUserOrGuest() {
        // When isUser() is false, the stored user's details are refreshed from the server by user
        // id; otherwise guest info is fetched by device id.
        if (!Application.isUser()) {
    		UserBo.getUserInfo(Application.getUser_2().getUserid(), new ResultCallBack(){
        		@Override
        		public void onSuccess(Result result) {
                    
        			if (result.isSuccess()) {
        				Application.getUser_2().getCode();
        				
        				// The JSON reply is parsed into a User and stored before MessageCenter and
        				// the LoginEvent use it.
        				User user = JsonUtils.getObj(result.getJson(), User.class);
        				Application.setUser(user);

        				MessageCenter messageCenter = MessageCenter.init();
        	     		// If MessageCenter.init() returns null, only the message setup is skipped;
        	     		// the event is still posted.
        	     		if (messageCenter != null) {
                            messageCenter.setUser(user.getUserid(), user.getCode());
        	     		}
        	     		// Posting here triggers onEventMainThread below, which uploads the push
        	     		// ids for this user.
        	     		EventBus.getDefault().post(new LoginEvent());
        			}

        			// toMain runs whether or not the result reports success, so a failed lookup
        			// still leads on to LoadActivity.
        			toMain();
        		}
        	});
		}
        else {
           
        	UserBo.guestInfo(new ResultCallBack(){
        		@Override
        		public void onSuccess(Result result) {
        			if (result.isSuccess()) {
        				Guest guest = JsonUtils.getObj(result.getJson(), Guest.class);
        				Application.setGuest(guest);
        			}
        			// As with the user path, the guest path moves on even when no Guest could be
        			// stored.
        			toMain();
        		}
        	});
        }
    }

    public void onEventMainThread(LoginEvent event) {
        // Push ids are uploaded only when BAIDU_USERID has been stored; the empty onSuccess
        // ignores the reply.
        if (!TextUtils.isEmpty(Application.get("BAIDU_USERID"))) {

            // 上传百度信息
            UserBo.updateEquipment(Application.get("BAIDU_USERID"), Application.get("BAIDU_CHANNELID"), new ResultCallBack() {
                @Override
                public void onSuccess(Result result) {
                }
            });
        }
    }
	
	private void toMain() {
        // 跳转到主页面
        new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// NO_ANIMATION suppresses the opening animation, and overridePendingTransition(0,
				// 0) after finish removes the closing one.
				Intent intent = new Intent(mActivity, LoadActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				
				startActivity(intent);
				mActivity.finish();
				mActivity.overridePendingTransition(0, 0);
			}
        }, 1500);
	}
	
	@Override
	protected void onDestroy()
    {
        super.onDestroy();
        
        // Balances the register call in onCreate so EventBus keeps no reference to the finished
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
