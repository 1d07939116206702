/*
 * Lets the user change their avatar and nickname. Tapping the avatar opens a photo picker. The
 * picked image goes to a crop activity, and the cropped image is handed to
 * onUserInfoListener.upLoadImage with objectKey. mUrl holds an uploading marker until the host
 * calls setHeadUrl. Saving goes through setUserInfo, which refuses when nothing changed or an
 * upload is pending; otherwise it starts the button's loading state and passes mUrl and mNickname
 * to the listener. The host then reports back through updateSuccess or updateError. The host must
 * set the listener, or uploads and saves do nothing.
 */
package com.solrario.android.bombvote.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.gson.JsonElement;
import com.solrario.android.bombvote.BVApplication;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.domain.Account;
import com.solrario.android.bombvote.domain.pojo.User;
import com.solrario.android.bombvote.event.UserInfoChange;
import com.solrario.android.bombvote.ui.BaseFragment;
import com.solrario.android.bombvote.util.CheckUtil;
import com.solrario.android.bombvote.util.DateUtil;
import com.solrario.android.bombvote.util.DeviceUtil;
import com.solrario.android.bombvote.util.ImageLoaderUtil;
import com.solrario.android.bombvote.util.PrintUtils;
import com.solrario.android.bombvote.view.BackView;
import com.solrario.android.bombvote.view.LoadingButton;
import com.solrario.android.bombvote.view.TickLoadingView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public class UserInfoSetFragment extends BaseFragment {

    @Bind(R.id.head)
    ImageView head;
    @Bind(R.id.nickname_edit)
    EditText nicknameEdit;
    @Bind(R.id.save_info)
    LoadingButton saveInfoButton;
    @Bind(R.id.back)
    BackView backView;

    private SettingsActivity mActivity;
    private Account mAccount;
    private User mUser;
    /**
     * mUrl is empty when no new avatar has been picked, holds the uploading marker during an
     * upload, and otherwise holds the URL set through setHeadUrl.
     */
    private String mUrl;
    /**
     * Set only by textWatcher, which also runs when onViewCreated fills in the current nickname.
     */
    private String mNickname;
    /**
     * Request code for the picker result, which is then sent on to cropping.
     */
    static final int CODE_CROP = 101;
    /**
     * Request code for the crop result, which starts the upload.
     */
    static final int CODE_IMG = 102;
    private onUserInfoListener onUserInfoListener;
    private String objectKey;//上传头像的唯一标识

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (SettingsActivity) getActivity();
        mAccount = BVApplication.getAppComponent().getAccount();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_info_set, container, false);
        ButterKnife.bind(this, view);
        // A clickable root consumes touches that no child handles, so they do not fall through to
        // views behind this fragment.
        view.setClickable(true);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUser = mAccount.getUser();
        // objectKey is made once per view creation: a timestamp, an underscore and five random
        // characters. Every upload from this view reuses it.
        objectKey = DateUtil.getTimestamp() + "_"
                + DeviceUtil.randomString(5);
        ImageLoaderUtil.loadAvatar(mUser.getHead(), head);
        // This setText fires the bound text watcher, so mNickname and the save button's enabled
        // state start from the stored nickname.
        nicknameEdit.setText(mUser.getNickname());
        backView.setOnBackClickListener(new BackView.onBackClickListener() {
            @Override
            public void onBack() {
                mActivity.finish();
            }
        });
        // After a successful save, finishLoading leads to this tick callback, which closes the
        // activity.
        saveInfoButton.setTickEnd(new TickLoadingView.onAnimEndListener() {
            @Override
            public void onTickEnd() {
                mActivity.finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, and results with no Intent, are ignored.
        if (Activity.RESULT_OK == resultCode && data != null) {
            Uri uri = data.getData();
            // When the result carries no Uri, the bitmap in the data extra is inserted into
            // MediaStore to obtain one. If there are no extras or the insert returns null, the
            // method returns.
            if (uri == null) {
                //use bundle to get data
                Bundle extras = data.getExtras();
                if (extras == null) return;
                Bitmap bitmap = (Bitmap) extras.getParcelable("data");
                String savedUri = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bitmap, null, null);
                if (savedUri == null) return;
                uri = Uri.parse(savedUri);
            }
            // Example: the picker returns under CODE_CROP, and the crop activity is launched. Its
            // result returns under CODE_IMG, and the upload starts. Other request codes do
            // nothing.
            switch (requestCode) {
                case CODE_CROP:
                    cropAvatar(uri);//裁剪图片
                    break;
                case CODE_IMG:
                    //头像是否在上传中
                    this.mUrl = "is_on_uploading";
                    //向上传功能发送图片uri
                    if (onUserInfoListener != null)
                        onUserInfoListener.upLoadImage(objectKey, uri);
                    //显示到ImageView
                    String path = uri.toString();
                    // The local image is shown right away, before the upload finishes.
                    ImageLoaderUtil.loadAvatar(path, head);
                    break;
            }
        }
    }

    /**
     * Reads nickname and head as strings from the response object, saves the Account, posts
     * UserInfoChange and then ends the button's loading state.
     */
    public void updateSuccess(JsonElement jsonElement){
        //由于修改信息只有头像和昵称，所以直接接收到直接显示
        mAccount.getUser().setNickname(jsonElement.getAsJsonObject().get("nickname").getAsString());
        mAccount.getUser().setHead(jsonElement.getAsJsonObject().get("head").getAsString());
        mAccount.save();
        EventBus.getDefault().post(new UserInfoChange());
        saveInfoButton.finishLoading();
    }

    /**
     * Only stops the loading state; the screen stays open so the user can try again.
     */
    public void updateError(){
        saveInfoButton.stopLoading();
    }

    /**
     * 裁剪图片
     *
     * @param imgUri 需要裁剪的图片的uri
     */
    private void cropAvatar(Uri imgUri) {
        // Asks the crop activity for a 1:1 square selection. The result comes back under CODE_IMG.
        Intent it = new Intent("com.android.camera.action.CROP");
        it.setDataAndType(imgUri, "image/*");
        it.putExtra("crop", "true");//设置可以裁剪
        it.putExtra("aspectX", 1);
        it.putExtra("aspectY", 1);
        startActivityForResult(it, CODE_IMG);//第二次回调
    }

    @OnClick(R.id.nickname_clear)
    public void clearNickname(){
        // Clearing the text fires textWatcher, which updates mNickname and the button's enabled
        // state.
        nicknameEdit.setText("");
    }

    @OnClick(R.id.head)
    public void selectHead(){
        startActivityForResult(DeviceUtil.getPhotoIntent(), CODE_CROP); //第一次回调
    }

    @OnClick(R.id.save_info)
    public void saveInfo(){
        setUserInfo();
    }

    //设置监听
    @OnTextChanged(value = R.id.nickname_edit,callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void textWatcher(){
        mNickname = nicknameEdit.getText().toString();
        // The save button is enabled only when CheckUtil accepts the current text as a nickname.
        saveInfoButton.setTextEnable(CheckUtil.isNickname(mNickname));
    }


    //向外传递信息
    private void setUserInfo(){
        // Example: no avatar has been picked (mUrl is null) and the nickname equals the stored
        // one, so a suggestion is shown and nothing is sent. Changing either one passes this
        // check.
        if (TextUtils.isEmpty(mUrl)&&TextUtils.equals(mNickname, mUser.getNickname())){
            PrintUtils.showSuggest("请进行修改");
            saveInfoButton.stopLoading();
        }else if (TextUtils.equals("is_on_uploading",mUrl)){
            PrintUtils.showSuggest("请等待图片上传完成");
         }else {
            // Without a listener, the save tap gives no feedback and the loading state never
            // starts.
            if (onUserInfoListener!=null){
                saveInfoButton.startLoading();
                onUserInfoListener.setUserInfo(mUrl,mNickname);
            }
        }
    }
    @Override
    public void onResume(){
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    /**
     * The host calls this with the uploaded avatar URL, replacing the uploading marker so saving
     * can go ahead.
     */
    public void setHeadUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public void setOnUserInfoListener(UserInfoSetFragment.onUserInfoListener onUserInfoListener) {
        this.onUserInfoListener = onUserInfoListener;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public interface onUserInfoListener {
        void upLoadImage(String objectKey, Uri imgUri);
        void setUserInfo(String headUrl,String nickname);
    }

}
