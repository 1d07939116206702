/*
 * Shows a feedback form inside SettingsActivity where the user types text, may attach one picked
 * image, and sends both through a FeedBackListener that the host sets. Picking an image sets
 * imgUrl to an uploading marker and asks the listener to upload it. addFeedBack will not send
 * until setImgUrl or feedBackSuccess replaces that marker. The host reports the result through
 * feedBackSuccess or feedBackError, and each ends the send button's loading state.
 */
package com.solrario.android.bombvote.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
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

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.ui.BaseFragment;
import com.solrario.android.bombvote.util.DeviceUtil;
import com.solrario.android.bombvote.util.ImageLoaderUtil;
import com.solrario.android.bombvote.util.PrintUtils;
import com.solrario.android.bombvote.view.BackView;
import com.solrario.android.bombvote.view.LoadingButton;
import com.umeng.analytics.MobclickAgent;

/**
 * 意见反馈Fragment
 */

public class FeedBackFragment extends BaseFragment {

    @Bind(R.id.back)
    BackView backView;
    @Bind(R.id.feed_edit)
    EditText feedEdit;
    @Bind(R.id.feedback_send)
    LoadingButton sendButton;
    @Bind(R.id.add_image)
    ImageView addImage;

    private SettingsActivity mActivity;
    private FeedBackListener feedBackListener;

    private String feedText;
    private String imgUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any host activity other than SettingsActivity makes this cast throw ClassCastException.
        mActivity = (SettingsActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_feed_back, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Removes the fragment with its animation, then hides the keyboard that the feedback field
        // may have opened.
        backView.setOnBackClickListener(() -> {
            mActivity.removeFragmentWithAnim(this);
            mActivity.HideKeyboard(feedEdit);
        });

        // Registers a callback that runs when the send button's tick ends, and it closes the page
        // through onBackPressed.
        sendButton.setTickEnd(() -> mActivity.onBackPressed());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any OK result with an intent is treated as a picked
        // image; a cancelled pick changes nothing.
        if (resultCode == Activity.RESULT_OK && data != null) {
            Uri uri = data.getData();
            // With no data URI, the image arrives as a Bitmap in the "data" extra. It is saved to
            // MediaStore to get a content URI, and the method stops if there are no extras or
            // saving returns null.
            if (uri == null) {
                Bundle extras = data.getExtras();
                if (extras == null) return;
                Bitmap bm = extras.getParcelable("data");
                String savedUri = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bm, null, null);
                if (savedUri == null) return;
                uri = Uri.parse(savedUri);
            }
            //Marks the upload as in progress so sending waits for it
            imgUrl = "is_on_uploading";
            if (feedBackListener != null) {
                feedBackListener.uploadImage(uri);
            }
            // Previews the picked image in the add-image view, loading it from the URI without the
            // disk cache.
            ImageLoaderUtil.loadImageNoCacheDisk(uri.toString(), addImage);
        }
    }

    @OnTextChanged(value = R.id.feed_edit, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void textWatcher() {
        feedText = feedEdit.getText().toString();
        // Example: an empty field gives length 0 and disables send, while "a" gives 1 and enables
        // it. The cached feedText is what addFeedBack sends.
        sendButton.setTextEnable(feedText.length() > 0);
    }

    public void feedBackSuccess() {
        // Clears the image so the next submission starts without the previous attachment.
        imgUrl = null;
        sendButton.finishLoading();
    }

    public void feedBackError() {
        sendButton.stopLoading();
    }

    @OnClick(R.id.feedback_send)
    public void addFeedBack() {
        if (feedBackListener != null) {
            // While imgUrl equals the uploading marker, the user only sees a wait notice and
            // nothing is sent. With no listener the click does nothing.
            if (TextUtils.equals(imgUrl, "is_on_uploading")) {
                PrintUtils.showSuggest("请等待图片上传");
            } else {
                sendButton.startLoading();
                StringBuilder content = new StringBuilder(feedText);
                // Appends the manufacturer, model, Android release, hardware and a fixed app
                // version inside braces after the user's text, so the listener receives one
                // string.
                content.append("{手机厂商:" + Build.MANUFACTURER + ",")
                        .append("手机型号:" + Build.MODEL + ",")
                        .append("系统版本Android" + Build.VERSION.RELEASE + ",")
                        .append("CPU品牌" + Build.HARDWARE + ",")
                        .append("应用版本2.0.3}");
                feedBackListener.feedBack(content.toString(), imgUrl);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the text when the page is closed also fires textWatcher, which disables send.
        // A pause that keeps the page, such as the image picker, keeps the draft.
        if (isRemoving()) feedEdit.setText("");
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @OnClick(R.id.add_image)
    public void onClick() {
        startActivityForResult(DeviceUtil.getPhotoIntent(), 1);
    }

    public void setFeedBackListener(FeedBackListener feedBackListener) {
        this.feedBackListener = feedBackListener;
    }

    public void setImgUrl(String imgUrl) {
        // The host passes the uploaded image's value here, which replaces the uploading marker and
        // lets addFeedBack send again.
        this.imgUrl = imgUrl;
    }

    public interface FeedBackListener {
        void feedBack(String content, String images);

        void uploadImage(Uri uri);

    }
}
