/*
 * Collects a user's avatar, nickname and password, then hands them to a listener supplied by the
 * host. The host may preset the nickname and avatar through setNickname and setHeadUrl before the
 * view exists, and init shows them once it does. Choosing an avatar takes two activity results in
 * turn. The picker result (CODE_CROP) starts a square crop; the crop result (CODE_IMG) marks
 * imgPath as uploading, asks the listener to upload, and shows the image. The start button passes
 * the avatar path, the nickname and an md5 of the password, unless an upload is marked.
 */
package com.solrario.android.bombvote.ui.oauth;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.ui.BaseFragment;
import com.solrario.android.bombvote.util.CheckUtil;
import com.solrario.android.bombvote.util.DeviceUtil;
import com.solrario.android.bombvote.util.ImageLoaderUtil;
import com.solrario.android.bombvote.util.PrintUtils;
import com.solrario.android.bombvote.view.BackView;
import com.solrario.android.bombvote.view.LoadingButton;
import com.umeng.analytics.MobclickAgent;

public class InitUserInfoFragment extends BaseFragment {

    /**
     * CODE_CROP tags the picker launched by selectImage, and its result is sent on to cropping.
     * CODE_IMG tags the crop activity, and its result becomes the avatar.
     */
    final static int CODE_CROP = 101;
    final static int CODE_IMG = 102;

    @Bind(R.id.back)
    BackView backView;
    @Bind(R.id.head_camera)
    ImageView headCamera;
    @Bind(R.id.info_nickname)
    EditText infoNickname;
    @Bind(R.id.info_nickname_clear)
    ImageView infoNicknameClear;
    @Bind(R.id.info_password)
    EditText infoPassword;
    @Bind(R.id.info_password_cover)
    CheckBox infoPasswordCover;
    @Bind(R.id.info_password_clear)
    ImageView infoPasswordClear;
    @Bind(R.id.start_bombvote)
    LoadingButton startButton;

    /**
     * onCreate casts the host activity, so this fragment must live in an OauthActivity or the cast
     * throws ClassCastException.
     */
    private OauthActivity mActivity;
    private String nickname;
    private String password;
    /**
     * imgPath is null, a URL from setHeadUrl, or the "is_on_uploading" marker. Only setHeadUrl or
     * a later crop result changes it.
     */
    private String imgPath;
    private onInitUserListener onInitUserListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (OauthActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragment = inflater.inflate(R.layout.fragment_init_user_info, container, false);
        // Binding has to come before init in onViewCreated, because init uses the bound fields.
        ButterKnife.bind(this, fragment);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, as are results without data; the request code is examined
        // only once an image uri has been found.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Uri image = data.getData();
                // When a result has no uri, a bitmap is read from the "data" extra and inserted
                // into the media store to get a content uri. If the extras or the insert are
                // missing, the result is dropped.
                if (image == null) {
                    Bundle extras = data.getExtras();
                    if (extras == null) return;
                    Bitmap bitmap = (Bitmap) extras.getParcelable("data");
                    String savedUri = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bitmap, null, null);
                    if (savedUri == null) return;
                    image = Uri.parse(savedUri);
                }
                switch (requestCode) {
                    case CODE_CROP://获取图片后进行裁剪
                        cropAvatar(image);
                        break;
                    case CODE_IMG://上传并显示裁剪后的图片
                        // While this marker is set, startBombvote refuses to submit. It stays
                        // until setHeadUrl replaces it.
                        imgPath = "is_on_uploading";
                        onInitUserListener.updloadImage(image);
                        // The local uri is shown at once instead of waiting for an uploaded URL.
                        ImageLoaderUtil.loadAvatar(image.toString(), headCamera);
                        break;
                }
            }
        }
    }

    private void init() {
        backView.setOnBackClickListener(() -> mActivity.removeFragmentWithAnim(InitUserInfoFragment.this));

        // When checked, the field uses the password variation and masks its text; when unchecked,
        // it shows plain text.
        infoPasswordCover.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                infoPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            } else {
                infoPassword.setInputType(InputType.TYPE_CLASS_TEXT);
            }
        });

        // Presets are applied only here, after the views exist. Setting the nickname text also
        // fires the watcher, which runs enableButton.
        if (!TextUtils.isEmpty(nickname)) {
            infoNickname.setText(nickname);
        }
        if (!TextUtils.isEmpty(imgPath)) {
            ImageLoaderUtil.loadAvatar(imgPath, headCamera);
        }
    }

    private void cropAvatar(Uri imgUri) {
        // aspectX and aspectY of 1 ask for a square crop. The cropped image comes back to
        // onActivityResult under CODE_IMG.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imgUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        startActivityForResult(intent, CODE_IMG);
    }

    @OnTextChanged(value = {R.id.info_nickname, R.id.info_password}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void enableButton() {
        // Both fields are read on every edit, so each one is judged together with the other's
        // current value. The button is enabled only when CheckUtil accepts both.
        nickname = infoNickname.getText().toString();
        password = infoPassword.getText().toString();
        startButton.setTextEnable(CheckUtil.isPassWord(password)
                                  && CheckUtil.isNickname(nickname));
    }

    @OnClick(R.id.start_bombvote)
    public void startBombvote() {
        // While imgPath matches the marker from onActivityResult, a hint is shown instead of
        // submitting.
        if (imgPath == "is_on_uploading") {
            PrintUtils.showSuggest("正在上传头像");
        } else {
            if (onInitUserListener != null) {
                // The password leaves only as DeviceUtil.md5 output. imgPath is null if no avatar
                // was ever preset or cropped.
                onInitUserListener.onInitUser(imgPath, nickname, DeviceUtil.md5(password));
            }
        }
    }

    @OnClick(R.id.info_password_clear)
    public void clearPassword() {
        // Setting empty text fires the watcher, so the start button is re-evaluated with an empty
        // password.
        infoPassword.setText("");
    }

    @OnClick(R.id.info_nickname_clear)
    public void clearNickname() {
        infoNickname.setText("");
    }

    @OnClick(R.id.head_camera)
    public void selectImage() {
        // The picker's result returns under CODE_CROP and is then sent to cropping.
        startActivityForResult(DeviceUtil.getPhotoIntent(), CODE_CROP);
    }

    /**
     * Call this before the view is built; init reads it only once. After that, enableButton
     * overwrites it with the field's text.
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * This is the only call that clears the uploading marker, and it does so by replacing imgPath.
     */
    public void setHeadUrl(String imgPath) {
        this.imgPath = imgPath;
    }

    /**
     * Set this before any crop result arrives, because onActivityResult calls updloadImage without
     * a null check.
     */
    public void setOnInitUserListener(InitUserInfoFragment.onInitUserListener onInitUserListener) {
        this.onInitUserListener = onInitUserListener;
    }

    public interface onInitUserListener {
        /**
         * 汇报初始化用户信息
         * @param aHeadUrl 头像url
         * @param aNickName 昵称
         * @param aPassword 经过md5加密的密码
         */
        void onInitUser(String aHeadUrl, String aNickName, String aPassword);

        /**
         * 选择图片后上传
         * @param imgUri 裁剪后的头像
         */
        void updloadImage(Uri imgUri);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume and onPause pair the analytics page start and end under the class's simple
        // name, so the page is timed while it is visible.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }
}
