/*
 * Lets the user change their avatar image and nickname and send both to the server. onCreate fills
 * the photo and name from Application.getUser_2(). Tapping the photo starts a chain of activity
 * results: pick with request 1, optional camera capture with request 2, crop with request 3. That
 * chain shares one target file in bitmapPath and ends by storing the cropped file's plain path as
 * the ImageView's tag. Saving reads that tag and the nickname, calls SetingBo.updateUserInfo, and
 * on success posts a ChangeInfoEvent with the server's values and closes the screen.
 */
package com.solrario.android.bombvote.controller.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.solrario.android.BaseActivity;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.bo.SetingBo;
import com.solrario.android.bombvote.controller.square.create.SelectImageActivity;
import com.solrario.android.bombvote.events.ChangeInfoEvent;
import com.solrario.android.bombvote.tools.PrintUtils;
import com.solrario.android.bombvote.tools.SUtils;
import com.solrario.android.bombvote.tools.V;
import com.solrario.android.bombvote.view.dialog.WaitDialog;
import com.solrario.android.common.Application;
import com.solrario.android.http.Result;
import com.solrario.android.http.ResultCallBack;
import com.solrario.android.utils.JsonUtils;

import de.greenrobot.event.EventBus;

import java.io.FileNotFoundException;
import java.util.Map;

import net.tsz.afinal.annotation.view.FindViewById;

/**
 * 功能：个人头像，昵称设置
 */
public class UserInfoSetActivity extends BaseActivity {

    @FindViewById(id = R.id.photo)
    private ImageView photoIv;
    @FindViewById(id = R.id.nike_name)
    private EditText niameName;
    @FindViewById(id = R.id.delete)
    private View deleteBtn;
    @FindViewById(id = R.id.camera)
    private View cameraBtn;
    @FindViewById(id = R.id.save)
    private View saveView;

    private WaitDialog wDialog;
    private String bitmapPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_userinfo);
        wDialog = new WaitDialog(mActivity);
        saveView.setOnClickListener(clickListener);
        photoIv.setOnClickListener(clickListener);
        deleteBtn.setOnClickListener(clickListener);
        niameName.addTextChangedListener(textWatcher);
        // When the user has no head URL, a fixed drawable URI is loaded instead, so a default
        // image still shows.
        if(!TextUtils.isEmpty(Application.getUser_2().getHead())){
            SUtils.loadImage(Application.getUser_2().getHead(), SUtils.getHeadOption(), photoIv);
        } else {
            SUtils.loadImage("drawable://2130838026", SUtils.getHeadOption(), photoIv);
        }
        niameName.setText(Application.getUser_2().getNickname());
    }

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

    private void updateUserInfo() {
        String nickname = niameName.getText().toString();
        if (V.isNickname(nickname, true))
            return;
        // The tag is set only after a crop finishes, so a null path here means no new avatar was
        // picked on this screen.
        String path = null;
        if (photoIv.getTag() != null) {
            path = photoIv.getTag().toString();
        }
        try {
            // The dialog is shown before the call, so it is dismissed both in the callback and in
            // the FileNotFoundException branch below, where the user is told the avatar file is
            // missing.
            wDialog.show();
            SetingBo.updateUserInfo(path, nickname, new ResultCallBack() {
                @Override
                public void onSuccess(Result result) {
                    if (result.isSuccess()) {
                        // The response JSON is read as a flat string map, and its "nickname" and
                        // "head" entries reach subscribers through the EventBus before this
                        // activity finishes.
                        Map<String, String> userInfo = JsonUtils.getMapStr(result.getJson());
                        EventBus.getDefault().post(new ChangeInfoEvent(userInfo.get("nickname"), userInfo.get("head")));
                        mActivity.finish();
                    } else {
                        PrintUtils.ToastMakeText(result);
                    }
                    wDialog.dismiss();
                }
            });
        } catch (FileNotFoundException e) {
            wDialog.dismiss();
            PrintUtils.ToastMakeText("头像文件不存在");
            return;
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.photo:
                    // 更换头像
                    Intent intent = new Intent(mActivity, SelectImageActivity.class);
                    startActivityForResult(intent, 1);
                    break;
                case R.id.delete:
                    // 清除昵称
                    niameName.setText("");
                    break;
                case R.id.save:
                    // 保存
                    updateUserInfo();
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // A value containing "file" is treated as an existing image and cropped
                    // directly. Any other value launches the camera to write a new photo into
                    // bitmapPath, and that result comes back as request 2.
                    String imgPath = data.getStringExtra("IMG_PATH");
                    bitmapPath = getPath();
                    if (imgPath.contains("file")) {
                        cropImg(Uri.parse(imgPath));
                    } else {
                        Intent imageCaptureIntent = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);
                        imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                Uri.parse(bitmapPath));
                        startActivityForResult(imageCaptureIntent, 2);
                    }
                    break;
                case 2:
                    // The camera wrote its photo to bitmapPath, so that file is the crop input,
                    // and cropImg also names it as the output.
                    cropImg(Uri.parse(bitmapPath));
                    break;
                case 3:
                    String path = bitmapPath.replace("file://", "");
                    SUtils.loadImage(bitmapPath, SUtils.getHeadOption(), photoIv);
                    photoIv.setTag(path);
                    break;
            }
        }
    }

    private void cropImg(Uri imgUri) {
        // Asks an activity handling the CROP action for a square 1:1 crop written to bitmapPath,
        // with the result returning as request code 3.
        Intent imageCaptureIntent = new Intent("com.android.camera.action.CROP");
        imageCaptureIntent.setDataAndType(imgUri, "image/*");
        imageCaptureIntent.putExtra("crop", "true");
        imageCaptureIntent.putExtra("aspectX", 1);
        imageCaptureIntent.putExtra("aspectY", 1);
        imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.parse(bitmapPath));
        startActivityForResult(imageCaptureIntent, 3);
    }

    // 获取照片的保存路径
    private String getPath() {
        String time = "IMG_H_" + String.valueOf(System.currentTimeMillis());
        return "file://" + SUtils.path("photo/") + time + ".png";
    }
}
