/*
 * Finishes account creation for a third-party login that the server reported as unregistered;
 * LoginFragment launches it with PHONENO, NICKNAME, USERPHOTO and LOGINTYPE extras. The photo
 * view's tag holds the avatar to upload. At first it is the remote photo URL; a chain of select,
 * camera and crop results, linked by request codes 1, 2 and 3 and the shared bitmapPath field,
 * replaces it with a local file path. register() validates the nickname and password, uploads
 * everything through UserBo.register, stores credentials and the User in Application, and then
 * finishes every activity except MainActivity.
 */
package com.solrario.android.bombvote.controller.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;

import com.solrario.android.BaseActivity;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.bo.UserBo;
import com.solrario.android.bombvote.controller.square.MainActivity;
import com.solrario.android.bombvote.controller.square.create.SelectImageActivity;
import com.solrario.android.bombvote.events.NewUserEvent;
import com.solrario.android.bombvote.tools.PrintUtils;
import com.solrario.android.bombvote.tools.SUtils;
import com.solrario.android.bombvote.tools.V;
import com.solrario.android.bombvote.view.dialog.WaitDialog;
import com.solrario.android.common.ActivityManager;
import com.solrario.android.common.Application;
import com.solrario.android.common.User;
import com.solrario.android.http.Result;
import com.solrario.android.http.ResultCallBack;
import com.solrario.android.utils.JsonUtils;

import de.greenrobot.event.EventBus;

import java.io.FileNotFoundException;

import net.tsz.afinal.annotation.view.FindViewById;

public class UserInfoActivity extends BaseActivity {

	@FindViewById(id = R.id.photo)
	private ImageView photoIv;
	@FindViewById(id = R.id.nickname)
	private EditText nicknameEt;
	@FindViewById(id = R.id.pwd)
	private EditText pwdEt;
	@FindViewById(id = R.id.delete)
	private View deleteBtn;
	@FindViewById(id = R.id.camera)
	private View cameraBtn;
	@FindViewById(id = R.id.confirm)
	private View confirmBtn;

	private WaitDialog wDialog;

	/**
	 * Remote avatar address from the USERPHOTO extra, shown at start and used as the initial photo
	 * tag.
	 */
	private String head;
	private String nickname;
	/**
	 * Target file URI for the camera and crop steps. It is set only in the request-1 result, and
	 * steps 2 and 3 reuse it, so they depend on step 1 having run in this same instance.
	 */
	private String bitmapPath;

	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	private OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.photo:
				Intent intent = new Intent(mActivity, SelectImageActivity.class);
				// Request code 1 starts the avatar chain in onActivityResult.
				startActivityForResult(intent, 1);
				break;

			case R.id.delete:
				nicknameEt.setText("");
				break;

			case R.id.confirm:
				register();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userinfo);

		wDialog = new WaitDialog(mActivity);
		nickname = getIntent().getStringExtra("NICKNAME");
		head = getIntent().getStringExtra("USERPHOTO");

		nicknameEt.setText(nickname);
		SUtils.loadImage(head, SUtils.getHeadOption(), photoIv);
		// The tag, not the displayed bitmap, decides what register() uploads, so every avatar
		// change must update it too.
		photoIv.setTag(head);

		photoIv.setOnClickListener(clickListener);
		deleteBtn.setOnClickListener(clickListener);
		confirmBtn.setOnClickListener(clickListener);

		nicknameEt.addTextChangedListener(textWatcher);
		pwdEt.addTextChangedListener(textWatcher);
	}

	/**
	 * 检查输入的昵称和密码合法性 请求服务器成功进入下一步 注册信息 设置密码
	 */
	private void register() {
		final String nickname = nicknameEt.getText().toString();
		final String userpwd = pwdEt.getText().toString();
		String photoPath = null;

		// Registration proceeds only when both V.isNickname and V.isUserPwd return false with true
		// as their second argument.
		if ((!V.isNickname(nickname, true)) && (!V.isUserPwd(userpwd, true))) {
			if (photoIv.getTag() != null) {
				photoPath = photoIv.getTag().toString();
			}

			final String mobile = getIntent().getStringExtra("PHONENO");
			final String type = getIntent().getStringExtra("LOGINTYPE");
			wDialog.show();

			try {
				// The password is sent as an MD5 hash. The photoPath may be the remote URL or a
				// local file path, whichever the tag holds, and a path to a missing file is
				// reported through the FileNotFoundException below.
				UserBo.register(mobile, SUtils.md5(userpwd), photoPath, nickname, type, new ResultCallBack() {

					@Override
					public void onSuccess(Result result) {
						if (result.isSuccess()) {
							Application.put("USERNAME", mobile);
							Application.put("USERPWD", SUtils.md5(userpwd));
							// The login type from the launching intent is stored, so later logins
							// know which platform created this account.
							Application.put("LOGINTYPE", type);

							User user = JsonUtils.getObj(result.getJson(), User.class);
							user.setMobile(mobile);
							Application.setUser(user);

							NewUserEvent nuEvt = new NewUserEvent(user.getUserid(), user.getCode());
							EventBus.getDefault().post(nuEvt);

							// Device registration with BAIDU_USERID and BAIDU_CHANNELID is sent
							// only if a BAIDU_USERID was stored earlier; its result is ignored.
							if (!TextUtils.isEmpty(Application.get("BAIDU_USERID"))) {
								UserBo.updateEquipment(Application.get("BAIDU_USERID"), Application.get("BAIDU_CHANNELID"), new ResultCallBack() {

									@Override
									public void onSuccess(Result result) {
									}
								});
							}

							// Closes this screen and the login screens beneath it, leaving
							// MainActivity as the only activity.
							ActivityManager.getManager().finishExceptOne(MainActivity.class);
						} else {
							PrintUtils.HintToastMakeText(result);
						}
						// Runs after both branches, so the wait dialog always closes once a
						// response arrives.
						wDialog.dismiss();
					}
				});
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				wDialog.dismiss();
				PrintUtils.HintToastMakeText("头像图片不存在，请重新选择");
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				String imgPath = data.getStringExtra("IMG_PATH");
				bitmapPath = getPath();

				// A picked path containing "file" goes straight to cropping. Anything else opens
				// the camera, which writes to a fresh bitmapPath and returns with request code 2.
				if (imgPath.contains("file")) {
					cropImg(Uri.parse(imgPath));
				} else {
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse(bitmapPath));
					startActivityForResult(intent, 2);
				}
				break;

			case 2:
				cropImg(Uri.parse(bitmapPath));
				break;

			case 3:
				final String pathName = bitmapPath.replace("file://", "");
				SUtils.loadImage(bitmapPath, SUtils.getHeadOption(), photoIv);
				photoIv.setTag(pathName);
				break;
			}
		}
	}

	/**
	 * 裁剪图片
	 */
	private void cropImg(Uri imgUri) {
		// Asks the system crop activity for a square (1:1) crop written to bitmapPath, which may
		// be the same file it read from. The result arrives as request code 3.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(imgUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse(bitmapPath));
		startActivityForResult(intent, 3);
	}

	/**
	 * 保存图片的路径
	 */
	private String getPath() {
		String title = "IMG_HEAD_" + String.valueOf(System.currentTimeMillis());
		return "file://" + SUtils.path("photo/") + title + ".png";
	}
}
