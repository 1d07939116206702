/*
 * Builds a left sliding menu for a BaseActivity, attaches it to that activity's content, and makes
 * each menu row open another activity. The constructor inflates the menu layout and configures the
 * SlidingMenu. It installs a canvas transformer that scales the menu while counter-scaling the
 * content view. It then binds the views through initView and hooks open and close listeners that
 * animate or reset the two faction bars. initData fills the name, avatar and badge row from
 * Application's user state and then calls updateFaction, which reads MainActivity.mFac for the
 * label, icons, bars and percent texts; showRemind separately toggles three reminder dots from
 * ContactManager counts.
 */
package com.solrario.android.bombvote.view;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.solrario.android.BaseActivity;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.controller.label.ForestActivity;
import com.solrario.android.bombvote.controller.message.MyFriendActivity;
import com.solrario.android.bombvote.controller.message.OtherActivity;
import com.solrario.android.bombvote.controller.setting.HelpActivity;
import com.solrario.android.bombvote.controller.setting.SettingActivity;
import com.solrario.android.bombvote.controller.square.BadgeHallActivity;
import com.solrario.android.bombvote.controller.square.MainActivity;
import com.solrario.android.bombvote.controller.square.MyVoteActivity;
import com.solrario.android.bombvote.controller.square.NearbyActivity;
import com.solrario.android.bombvote.message.ContactManager;
import com.solrario.android.bombvote.tools.SUtils;
import com.solrario.android.bombvote.tools.SpringInterpolator;
import com.solrario.android.bombvote.tools.V;
import com.solrario.android.common.Application;
import com.solrario.android.common.User;
import com.solrario.android.utils.DUtils;

import java.util.ArrayList;
import java.util.List;

public class MenuView {
	private TextView userNameTv;// 用户昵称
	private TextView groupTv;// 立场
	private View cameraV;// 立场logo
	private HeadProgressBar progress_red;// 造反派{进度条}
	private HeadProgressBar progress_blue;// 保皇派{进度条}
	private TextView red_tV;
	private TextView blue_tV;
	private ImageView photoIv;// 用户头像
	private LinearLayout badgeLayout;// 徽章

	private List<String> images = new ArrayList<String>();// 图片 url 集合
	private View forestRemind, friendRemind, nearbyRemind;
	private boolean enableRefresh = true;
	private SlidingMenu slidingMenu;
	private View menuView;
	private BaseActivity mActivity;
	/**
	 * One listener serves every menu row and the photo, dispatching on view id. The photo, vote,
	 * friend and setting rows start their activity only when V.isLogin returns false; badge, lbs,
	 * tab_square and help always start theirs. Any other id does nothing.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.photo:
				if (!V.isLogin(mActivity)) {
					Intent intent = new Intent(mActivity, OtherActivity.class);
					// The current user's id from Application.getUser_2() travels under the extra
					// key "USERID".
					intent.putExtra("USERID", Application.getUser_2()
							 .getUserid());
					mActivity.startActivity(intent);
				}
				break;
			case R.id.vote:
				if (!V.isLogin(mActivity)) {
					Intent myVoteIntent = new Intent(mActivity,
							MyVoteActivity.class);
					mActivity.startActivity(myVoteIntent);
				}
				break;
			case R.id.badge:
				Intent i = new Intent(mActivity, BadgeHallActivity.class);
				mActivity.startActivity(i);

				break;
			case R.id.friend:
				if (!V.isLogin(mActivity)) {
					Intent friendIntent = new Intent(mActivity,
							MyFriendActivity.class);
					mActivity.startActivity(friendIntent);
				}
				break;
			case R.id.lbs:
				Intent nearbyIntent = new Intent(mActivity, NearbyActivity.class);
				mActivity.startActivity(nearbyIntent);
				break;

			case R.id.tab_square:

				Intent tabIntent = new Intent(mActivity, ForestActivity.class);// 我的森林
				mActivity.startActivity(tabIntent);
				break;
			case R.id.seting:
				if (!V.isLogin(mActivity)) {
					Intent setIntent = new Intent(mActivity,
							SettingActivity.class);// 设置
					mActivity.startActivity(setIntent);
				}
				break;
			case R.id.help:
				Intent hekpIntent = new Intent(mActivity, HelpActivity.class);// 帮助
				mActivity.startActivity(hekpIntent);
				break;

			}

		}
	};

	public MenuView(final BaseActivity activity) {
		this.mActivity = activity;
		// The inflated view is kept in menuView because updateFaction later registers a layout
		// listener on it.
		menuView = activity.mInflater.inflate(R.layout.menu_left, null);
		slidingMenu = new SlidingMenu(activity);
		slidingMenu.setBackgroundColor(Color.parseColor("#282828"));
		slidingMenu.setMode(SlidingMenu.LEFT);
		// The menu opens until 65 dp of the content, converted to pixels by DUtils.toPx, is left
		// showing.
		slidingMenu.setBehindOffset(DUtils.toPx(65f));
		// With TOUCHMODE_MARGIN, a drag opens the menu only when it starts at the screen edge
		// margin.
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);

		// SLIDING_CONTENT slides the activity's content area rather than the whole window.
		slidingMenu.attachToActivity(activity, SlidingMenu.SLIDING_CONTENT);

		slidingMenu.setMenu(menuView);

		slidingMenu.setFadeEnabled(false);
		// A behind scroll scale of 0 keeps the menu fixed while the content slides, so its only
		// motion is the scaling done by the transformer below.
		slidingMenu.setBehindScrollScale(0);

		slidingMenu.setBehindCanvasTransformer(new SlidingMenu.CanvasTransformer() {
			// currentScale holds the scale last applied to the content view; a previousScale of 0
			// means no frame has been seen yet.
			private float currentScale = 1f;
			private float previousScale = 0f;
			private View view = activity.findViewById(R.id.content_layout);

			@Override
			public void transformCanvas(Canvas canvas, float percentOpen) {

				// Maps percentOpen 0..1 onto 0.75..1 about the canvas centre; for example, half
				// open gives 0.75 + 0.5 * 0.25 = 0.875.
				float scale = (float) (0.75 + percentOpen * 0.25);
				canvas.scale(scale, scale, canvas.getWidth() / 2,
						canvas.getHeight() / 2); // SCALE!
				menuAnim(scale);
			}

			// Counter-scales the content view as the menu canvas scales
			private void menuAnim(float scale) {

			// The first frame has no earlier scale to diff against, so it only records
			// previousScale.
			if(previousScale > 0) {
					// The content shrinks by as much as the menu grew since the last frame. For
					// example, previous 0.80, scale 0.85 and currentScale 1 give 0.95. Both values
					// are capped at 1, so closing never enlarges the content past its natural
					// size.
					float newScale = currentScale - (scale - previousScale);

					currentScale = (currentScale > 1f) ? 1f : currentScale;
					newScale = (newScale > 1f) ? 1f : newScale;

					// The pivot sits at the content's left edge and vertical middle.
					ScaleAnimation animation = new ScaleAnimation(currentScale,
							newScale, currentScale, newScale,
							Animation.RELATIVE_TO_SELF, 0.0f,
							Animation.RELATIVE_TO_SELF, 0.5f);
					// A 1 ms animation with fillAfter makes the view jump to newScale and hold it,
					// and the next frame starts from there.
					animation.setDuration(1);
					animation.setFillAfter(true);
					view.startAnimation(animation);

					currentScale = newScale;
				}
				previousScale = scale;
			}
		});
		// initView must run before any open or close callback, because those callbacks use
		// progress_red and progress_blue.
		initView(menuView);

		slidingMenu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {

			public void onOpened() {

				// Each open animates both bars from 0 to the faction's majority and minority
				// values over 800 ms with a spring curve. ObjectAnimator drives the "progress"
				// property through HeadProgressBar's setProgress(int).
				ObjectAnimator anim = ObjectAnimator.ofInt(progress_red, "progress", 0,
						MainActivity.mFac.getMajority()).setDuration(800);
				ObjectAnimator anim2 = ObjectAnimator.ofInt(progress_blue, "progress", 0,
						MainActivity.mFac.getMinority()).setDuration(800);
				anim.setInterpolator(new SpringInterpolator());
				anim2.setInterpolator(new SpringInterpolator());
				anim.start();
				anim2.start();

			}
		});

		slidingMenu.setOnCloseListener(new SlidingMenu.OnCloseListener() {

			@Override
			public void onClose() {
				// Resetting to 0 on close makes the next open animate from empty again.
				progress_red.setProgress(0);
				progress_blue.setProgress(0);
			}
		});

	}

    public boolean isShowing() {
        return slidingMenu.isMenuShowing();
    }
	/**
	 * Looks up each view by id and attaches the shared click listener.
	 */
	private void initView(View menuView) {
		userNameTv = (TextView) menuView.findViewById(R.id.name);

		photoIv = (ImageView) menuView.findViewById(R.id.photo);
		cameraV = menuView.findViewById(R.id.camera);
		groupTv = (TextView) menuView.findViewById(R.id.group);

		forestRemind = menuView.findViewById(R.id.forestRemind);
		friendRemind = menuView.findViewById(R.id.friendRemind);
		nearbyRemind = menuView.findViewById(R.id.nearbyRemind);
		
		
		menuView.findViewById(R.id.badge).setOnClickListener(
				this.clickListener);

		menuView.findViewById(R.id.vote).setOnClickListener(
				this.clickListener);

		menuView.findViewById(R.id.friend).setOnClickListener(
				this.clickListener);

		menuView.findViewById(R.id.lbs).setOnClickListener(
			this.clickListener);

		menuView.findViewById(R.id.tab_square).setOnClickListener(
				this.clickListener);

		// 设置
		menuView.findViewById(R.id.seting).setOnClickListener(
				this.clickListener);
		menuView.findViewById(R.id.help).setOnClickListener(
				this.clickListener);

		photoIv.setOnClickListener(this.clickListener);
		// progressBar
		progress_red = (HeadProgressBar) menuView
				.findViewById(R.id.red_progress);
		progress_blue = (HeadProgressBar) menuView
				.findViewById(R.id.blue_progress);
		red_tV = (TextView) menuView.findViewById(R.id.majority_percent);
		blue_tV = (TextView) menuView.findViewById(R.id.minority_percent);

		// The same R.id.badge view is both a clickable row and the layout that initData shows or
		// hides.
		badgeLayout = (LinearLayout) menuView.findViewById(R.id.badge);

	}

	/**
	 * 初始化数据
	 */
	public void initData() {
		// When Application.isUser() returns false, the name and avatar come from
		// Application.getUser_2(); otherwise the text "未登录" and the default round image are shown.
		if (!Application.isUser()) {
			User user = Application.getUser_2();
			
			userNameTv.setText(user.getNickname());

            // Names over 20 by SUtils.getByteLength drop to 16 sp text so they fit.
            if(SUtils.getByteLength(user.getNickname())>20){
                userNameTv.setTextSize(16);
            }

            // An empty or null head URL skips loading, leaving photoIv with whatever image it
            // already had.
            if (!TextUtils.isEmpty(user.getHead())) {
				SUtils.loadImage(user.getHead(),SUtils.getHeadOption(),photoIv);
			}

		} else {
			userNameTv.setText("未登录");
			photoIv.setImageResource(R.drawable.ic_photo_default_round);
		}

		// The badge row is shown under the same condition as the user details above.
		if (!Application.isUser()) {

			badgeLayout.setVisibility(View.VISIBLE);
		}else {
			
			badgeLayout.setVisibility(View.GONE);
		}

		updateFaction();
	}
	
	public void showRemind() {
		// Each dot is visible only for a count above zero and gone otherwise.
		if(ContactManager.getCount("FOREST")>0) {
			forestRemind.setVisibility(View.VISIBLE);
		}else {
			forestRemind.setVisibility(View.GONE);
		}
		
		if(ContactManager.getCount("FRIENDS")>0) {
			friendRemind.setVisibility(View.VISIBLE);
		}else {
			friendRemind.setVisibility(View.GONE);
		}
		
		if(ContactManager.getCount("NEARBY")>0) {
			nearbyRemind.setVisibility(View.VISIBLE);
		}else {
			nearbyRemind.setVisibility(View.GONE);
		}
	}

	/**
	 * 更新立场
	 */
	public void updateFaction() {
		// MainActivity.mFac is dereferenced directly here and must be non-null before this runs.
		groupTv.setText(MainActivity.mFac.getDesignation());
		groupTv.setBackgroundResource(MainActivity.mFac.backgroundResource);
		cameraV.setBackgroundResource(MainActivity.mFac.imageResource);
		// The listener sets the bars on its first layout pass only, after the menu is laid out.
		// It then removes itself from the view tree.
		menuView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					boolean isFirst = true;

					@Override
					public void onGlobalLayout() {
						if (isFirst) {
							progress_red.setProgress(MainActivity.mFac
									.getMajority());
							progress_blue.setProgress(MainActivity.mFac
									.getMinority());
							isFirst = false;
						}
						// Each updateFaction call adds a fresh listener, and each one removes
						// itself after its first callback, so they do not pile up.
						menuView.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
					}
				});
		// The percent labels update at once, for example a majority of 62 shows "62%", while the
		// bars wait for layout.
		red_tV.setText(String.valueOf(MainActivity.mFac.getMajority()) + "%");
		blue_tV.setText(String.valueOf(MainActivity.mFac.getMinority()) + "%");

	}

	public SlidingMenu getSlidingMenu() {
		return this.slidingMenu;
	}

}
