/*
 * Logs a user in, either by phone number and password or through a QQ or WeChat account, and
 * animates a shared image in the host activity to show progress. The phone login path runs from
 * the text watcher, which gates the login button, through login() and UserBo.login. The
 * third-party path runs from the click listener through LoginUtils into platformActionCallBack,
 * then UserBo.uniteLogin. Both success paths store credentials in Application, set the current
 * User, post NewUserEvent and LoginEvent, and finish the host activity. setAnim swaps frame
 * animations on the image and clears logtext; it needs onActivityCreated to have run first.
 */
package com.solrario.android.bombvote.controller.user;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.solrario.android.BaseFragment;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.bo.UserBo;
import com.solrario.android.bombvote.events.LoginEvent;
import com.solrario.android.bombvote.events.NewUserEvent;
import com.solrario.android.bombvote.events.UniteLoginEvent;
import com.solrario.android.bombvote.tools.SUtils;
import com.solrario.android.bombvote.tools.V;
import com.solrario.android.bombvote.view.dialog.WaitDialog;
import com.solrario.android.bombvote.view.dialog.WarnDialog;
import com.solrario.android.common.Application;
import com.solrario.android.common.User;
import com.solrario.android.http.Result;
import com.solrario.android.http.ResultCallBack;
import com.solrario.android.sharesdk.LoginUtils;
import com.solrario.android.sharesdk.PlatformActionCallBack;
import com.solrario.android.utils.JsonUtils;

import de.greenrobot.event.EventBus;

import net.tsz.afinal.annotation.view.FindViewById;

public class LoginFragment extends BaseFragment {
	public static final String TAG = LoginFragment.class.getSimpleName();

	@FindViewById(id = R.id.phone)
	private EditText phoneEt;
	@FindViewById(id = R.id.pwd)
	private EditText pwdEt;
	@FindViewById(id = R.id.login)
	private View loginBtn;
	@FindViewById(id = R.id.forget)
	private View forgetBtn;
	@FindViewById(id = R.id.wechat)
	private View wechatBtn;
	@FindViewById(id = R.id.qq)
	private View qqBtn;
	@FindViewById(id = R.id.browse)
	private TextView browseTv;

	/**
	 * Looked up from the host activity's layout rather than this fragment's, so both stay null
	 * until onActivityCreated has run.
	 */
	private ImageView image;
	private TextView logtext;
	private WaitDialog waitDlg;
	private WarnDialog wDialog;

	private AnimationDrawable anim;
	/**
	 * String flag that turns "yes" once the password field has gained focus and never resets
	 * afterwards.
	 */
	private String checked = "no";

	/**
	 * When the phone field gains focus after the password field already has, the image shows a
	 * still "look down" background with no animation started. When the password field gains focus,
	 * the image plays the password animation.
	 */
	private OnFocusChangeListener focusListener = new OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				switch (v.getId()) {
				case R.id.phone:
					if (TextUtils.equals(checked, "yes")) {
						image.setBackgroundResource(R.drawable.login_lookdown5);
					}
					break;

				case R.id.pwd:
					setAnim(2);
					checked = "yes";
					break;
				}
			}
		}
	};

	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String phoneNo = phoneEt.getText().toString();
			String userpwd = pwdEt.getText().toString();

			// The button is enabled only when neither V.isPhone nor V.isUserPwd returns true for
			// the current text; the false argument is passed to both on every keystroke.
			if ((V.isPhone(phoneNo, false)) || (V.isUserPwd(userpwd, false))) {
				loginBtn.setEnabled(false);
			} else {
				loginBtn.setEnabled(true);
			}
		}
	};

	private OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.login:
				login();
				break;

			case R.id.forget:
				// Password recovery runs in its own activity, and this fragment stays underneath
				// it.
				Intent i = new Intent(mActivity, ForgetActivity.class);
				startActivity(i);
				break;

			// Confirm button of the warning dialog shown by login() for result code "3"; it only
			// closes the dialog.
			case R.id.dialog_confirm:
				wDialog.dismiss();
				break;

			case R.id.browse:
				// Finishes the host activity without logging in.
				mActivity.finish();
				break;

			case R.id.qq:
				// The wait dialog stays up until platformActionCallBack, or the uniteLogin
				// response it triggers, dismisses it.
				waitDlg.show();
				LoginUtils.qqLogin(mActivity, platformActionCallBack);
				break;

			case R.id.wechat:
				waitDlg.show();
				LoginUtils.wechatLogin(mActivity, platformActionCallBack);
				break;

			case R.id.pwd:
				setAnim(2);
				break;
			}
		}
	};

	/**
	 * Receives the third-party account's unique id, display name, photo and platform type, then
	 * asks the server whether that id is already registered.
	 */
	private PlatformActionCallBack platformActionCallBack = new PlatformActionCallBack() {

		@Override
		public void onComplete(final String unique, final String name, final String photo, final String type) {
			UserBo.uniteLogin(unique, type, new ResultCallBack() {

				@Override
				public void onSuccess(Result result) {
					// "1" means the account is already registered: it is logged in straight away,
					// with the unique id stored both as USERNAME and as the user's mobile.
					if ("1".equals((JsonUtils.getMapStr(result.getJson())).get("is_register"))) {
						waitDlg.dismiss();
						setAnim(3);

						Application.put("USERNAME", unique);
						Application.put("LOGINTYPE", type);
						User user = JsonUtils.getObj(result.getJson(), User.class);
						user.setMobile(unique);
						Application.setUser(user);

						NewUserEvent nuEvt = new NewUserEvent(user.getUserid(), user.getCode());
						EventBus.getDefault().post(nuEvt);
						EventBus.getDefault().post(new LoginEvent());
						mActivity.finish();
					} else if ("0".equals((JsonUtils.getMapStr(result.getJson())).get("is_register"))) {
						waitDlg.dismiss();

						Application.put("USERNAME", unique);
						Application.put("LOGINTYPE", type);
						Intent intent = new Intent(mActivity, UserInfoActivity.class);
						intent.putExtra("PHONENO", unique);
						intent.putExtra("NICKNAME", name);
						intent.putExtra("USERPHOTO", photo);
						intent.putExtra("LOGINTYPE", type);
						startActivity(intent);
					} else {
						// Any other or missing is_register value only closes the wait dialog.
						waitDlg.dismiss();
					}
				}
			});
		}

		@Override
		public void onCancel(Platform platform, int action) {
			waitDlg.dismiss();
		}

		@Override
		public void onError(Platform platform, int action, Throwable t) {
			waitDlg.dismiss();
			// Only the exception's simple class name is posted, and some other subscriber handles
			// the message to the user.
			String exception = t.getClass().getSimpleName();
			EventBus.getDefault().post(new UniteLoginEvent(exception));
		};
	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 初始化动画
		image = (ImageView) getActivity().findViewById(R.id.anim_login);
		logtext = (TextView) getActivity().findViewById(R.id.login_log);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The @FindViewById fields are used immediately after this call, so it must have bound
		// them against the inflated layout.
		View viewRoot = setContentView(inflater, R.layout.fragment_login, container);
		// 初始化对话框
		waitDlg = new WaitDialog(mActivity);
		// 点击
		forgetBtn.setOnClickListener(clickListener);
		loginBtn.setOnClickListener(clickListener);
		wDialog = new WarnDialog(mActivity);
		wDialog.setOnClickListener(clickListener);
		wechatBtn.setOnClickListener(clickListener);
		qqBtn.setOnClickListener(clickListener);
		browseTv.setOnClickListener(clickListener);
		// 下划线
		browseTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		// 焦点监听器
		phoneEt.setOnFocusChangeListener(focusListener);
		pwdEt.setOnFocusChangeListener(focusListener);
		// 输入框监听器
		phoneEt.addTextChangedListener(textWatcher);
		pwdEt.addTextChangedListener(textWatcher);

		return viewRoot;
	}

	/**
	 * 用户登录
	 */
	private void login() {
		String phoneNo = phoneEt.getText().toString();
		// Only the MD5 hash of the password is sent and later stored as USERPWD; the plain text is
		// never kept.
		final String userpwd = SUtils.md5(pwdEt.getText().toString());

		// Login proceeds only when V.isPhone returns false; with true as its second argument no
		// request is made otherwise.
		if (!V.isPhone(phoneNo, true)) {
			waitDlg.show();

			UserBo.login(phoneNo, userpwd, new ResultCallBack() {

				@Override
				public void onSuccess(Result result) {
					if (result.isSuccess()) {
						waitDlg.dismiss();
						setAnim(3);
						Application.put("USERNAME", phoneNo);
						Application.put("USERPWD", userpwd);
						// Login type "0" marks a phone/password login, as distinct from the
						// platform type stored by the third-party path.
						Application.put("LOGINTYPE", "0");

						User user = JsonUtils.getObj(result.getJson(), User.class);
						user.setMobile(phoneNo);
						Application.setUser(user);

						NewUserEvent nuEvt = new NewUserEvent(user.getUserid(), user.getCode());
						EventBus.getDefault().post(nuEvt);
						EventBus.getDefault().post(new LoginEvent());
						mActivity.finish();
					} else if ("3".equals(result.getResult())) {
						wDialog.addContent("记性真不好，号码还没注册 立即注册一个吧！", "立即注册");
						wDialog.show();
					} else {
						// Any other failure plays the error animation and then shows the server's
						// message. The order matters because setAnim clears logtext.
						setAnim(1);
						logtext.setText(result.getMessage());
					}
					// Repeated here so that the dialog closes on every branch, not just on
					// success.
					waitDlg.dismiss();
				}
			});
		}
	}

	/**
	 * 
	 * 动画
	 * 
	 * @param key
	 *            1：error 2:password 3:success 4:register
	 */
	private void setAnim(int key) {
		// The javadoc maps the keys: 1 error, 2 password, 3 success, 4 register. Any other key
		// leaves the current background and simply restarts it.
		switch (key) {
		case 1:
			image.setBackgroundResource(R.drawable.login_error);
			break;

		case 2:
			image.setBackgroundResource(R.drawable.login_pwd);
			break;

		case 3:
			image.setBackgroundResource(R.drawable.login_success);
			break;
		case 4:
			image.setBackgroundResource(R.drawable.toregister);
			break;
		}

		// Each drawable used above must be an AnimationDrawable, or this cast throws.
		anim = (AnimationDrawable) image.getBackground();
		// 帧动画播放
		anim.start();
		// Clears any earlier error text whenever a new animation starts.
		logtext.setText(" ");
		// 如果动画没有播放就停止帧动画
		if (!(anim.isRunning())) {
			// 停止动画播放
			anim.stop();
		}
	}
}
