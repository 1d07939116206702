/*
 * Builds a screen for composing a two-option vote, with either text or image options, plus
 * optional extra images, a location and an anonymity flag, and then submits it. Text listeners,
 * the type radio and the switches write straight into the shared mVote. A picked image goes
 * through a pick-then-crop activity round trip, starts an upload and is tracked in imageMapping
 * under its object key until the upload callback fills in its URL. submitVote validates the input,
 * then runs waitForSubmitFinish on an io thread, which waits for every tracked upload and hands
 * mVote to the presenter; the result reaches mSub on the main thread. setTitleText, setAddress and
 * setChannelCode must be called before the view is created, because onCreateView and initViews
 * read those fields once.
 */
package com.solrario.android.bombvote.ui.launchvote;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;
import com.solrario.android.bombvote.BVApplication;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.common.OSSUploader;
import com.solrario.android.bombvote.domain.ApiException;
import com.solrario.android.bombvote.domain.pojo.ImageEntity;
import com.solrario.android.bombvote.domain.pojo.Vote;
import com.solrario.android.bombvote.presenter.LaunchVotePresenter;
import com.solrario.android.bombvote.ui.BaseFragment;
import com.solrario.android.bombvote.util.DateUtil;
import com.solrario.android.bombvote.util.DeviceUtil;
import com.solrario.android.bombvote.util.ImageLoaderUtil;
import com.solrario.android.bombvote.util.LogUtil;
import com.solrario.android.bombvote.util.PrintUtils;
import com.solrario.android.bombvote.view.BackView;
import com.solrario.android.bombvote.view.FontFitEditText;
import com.solrario.android.bombvote.view.LoadingButton;
import com.solrario.android.bombvote.view.SlideSwitch;
import com.solrario.android.bombvote.view.TickLoadingView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LaunchVoteFragment extends BaseFragment {

    @Bind(R.id.backView)
    BackView backView;
    @Bind(R.id.question_text_counter)
    TextView launchTextCounter;
    @Bind(R.id.type_radio)
    RadioGroup typeRadio;
    @Bind(R.id.type_text)
    RadioButton typeText;
    @Bind(R.id.option_edit_left)
    FontFitEditText optionEditLeft;
    @Bind(R.id.option_edit_right)
    FontFitEditText optionEditRight;
    @Bind(R.id.view_switcher)
    ViewSwitcher viewSwitcher;
    @Bind(R.id.lbs_icon)
    ImageView lbsIcon;
    @Bind(R.id.lbs_layout)
    RelativeLayout lbsButton;
    @Bind(R.id.anonymous_icon)
    ImageView anonymousIcon;
    @Bind(R.id.anonymous_switch)
    SlideSwitch anonymousSwitch;
    @Bind(R.id.anonymous_text)
    TextView anonymousText;
    @Bind(R.id.lbs_text)
    TextView lbsText;
    @Bind(R.id.option_image_left)
    ImageView optionImageLeft;
    @Bind(R.id.option_image_right)
    ImageView optionImageRight;
    @Bind(R.id.img_left_close)
    View imgLeftClose;
    @Bind(R.id.img_right_close)
    View imgRightClose;
    @Bind(R.id.question_text)
    EditText questionText;
    @Bind(R.id.img_container)
    LinearLayout mImgContainer;
    /**
     * Add-image tile, built in code by initImgBtn rather than bound. It stays the last child of
     * mImgContainer because extra images are inserted at index 0.
     */
    ImageView mAddImgBtn;
    @Bind(R.id.lauch_vote)
    LoadingButton mSubmitBtn;

    /**
     * The one vote being built. It is created in onCreateView, edited by the listeners and upload
     * callbacks, and replaced by the presenter's returned vote in mSub.onNext.
     */
    Vote mVote;

    LaunchVotePresenter mPresenter;
    private LaunchVoteActivity mActivity;
    LayoutInflater mInflater;

    /**
     * Remembers which option image was tapped across the pick and crop round trips, so
     * cropOptionImg can use CODE_LEFT_OPTION or CODE_RIGHT_OPTION as the crop's request code.
     */
    private boolean isImgLeft;
    private String titleText;

    /**
     * Vote-way values held in mVote. setTypeRadio writes 1 for the radio group's first child and 2
     * for any other.
     */
    public static final int IS_TEXT_VOTE = 1;
    public static final int IS_IMG_VOTE = 2;

    /**
     * INFO_IMGS tags extra images in imageMapping. The two option codes are both crop request
     * codes and ImageEntity types. The two CROP codes start the pick step.
     */
    public static final int INFO_IMGS = 1000;
    public static final int CODE_LEFT_OPTION = 1001;
    public static final int CODE_RIGHT_OPTION = 1002;
    public static final int CROP_MAIN_IMG = 1003;
    public static final int CROP_OPTION_IMG = 1004;


    @BindString(R.string.write_option_one)
    String leftHint;

    @BindString(R.string.write_option_two)
    String rightHint;

    OSSUploader ossUploader;

    /**
     * Maps an upload's object key to its image, in insertion order. Every access locks the map,
     * because the upload callback and the io-thread loop in waitForSubmitFinish use it alongside
     * the main thread.
     */
    private LinkedHashMap<String, ImageEntity> imageMapping = new LinkedHashMap<>();

    /**
     * A non-null value blocks any further submission from this fragment, until a submission fails.
     */
    private Subscription mSubmission;

    private String mAddress;
    private String mChannelCode;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast ties this fragment to LaunchVoteActivity; any other host makes attach throw a
        // ClassCastException.
        mActivity = ((LaunchVoteActivity) context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragment = inflater.inflate(R.layout.fragment_launch_vote, container, false);
        ButterKnife.bind(this, fragment);
        // A new vote starts in text mode (way 1) and takes whatever channel code was set before
        // the view was created.
        mVote = new Vote();
        mVote.setVoteWay(1);
        mVote.setCode(mChannelCode);
        return fragment;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews needs the bound views and mVote from onCreateView. The uploader is set up
        // before any image result can arrive.
        initViews();
        initOSSClient();
        mPresenter = new LaunchVotePresenter();
        mPresenter.toBind(this);
        mPresenter.start();
    }

    private void initOSSClient() {
        ossUploader = BVApplication.getAppComponent().getOSSClient();
        ossUploader.setUploadCallback(new OSSUploader.UploadCallback() {
            @Override
            public void onProgress(String objectKey, long currentSize, long totalSize) {
                LogUtil.d("on Progress " + objectKey + " ---> " + currentSize + "/" + totalSize);
            }

            @Override
            public void onSuccess(String objectKey, String url) {
                LogUtil.d("on Success --->  " + url);
                // A key removed by tapping its thumbnail is no longer in the map, so its late URL
                // is ignored. In image mode an option's URL goes straight into vote1 or vote2, so
                // the option check in submitVote can pass before the polling loop runs.
                synchronized (imageMapping) {
                    if (imageMapping.containsKey(objectKey)) {
                        imageMapping.get(objectKey).setUrl(url);

                        if (mVote.getVoteWay() == IS_IMG_VOTE) {
                            if (imageMapping.get(objectKey).getType() == CODE_LEFT_OPTION) {
                                mVote.setVote1(url);
                            } else if (imageMapping.get(objectKey).getType() == CODE_RIGHT_OPTION) {
                                mVote.setVote2(url);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(String objectKey, ClientException e, ServiceException e1) {
                // A failed upload only logs. Its entity keeps an empty URL, so waitForSubmitFinish
                // keeps counting it as unfinished.
                LogUtil.d("on Failure" + e);
                LogUtil.d("on Failure Service -> " + e1);
            }
        });
    }

    @OnClick(R.id.lbs_layout)
    public void openLbs() {
        // Passes the current address so the location picker can start from it.
        mActivity.openChooseLbs(mAddress);
    }

    @OnClick(R.id.lauch_vote)
    public void submitVote() {
        // In image mode vote1 and vote2 are set only once the option uploads finish, so a
        // still-uploading option image is reported here as a missing answer.
        if (TextUtils.isEmpty(mVote.getVote1()) || TextUtils.isEmpty(mVote.getVote2())) {
            PrintUtils.showSuggest(getResources().getString(R.string.answer_illegal));
        } else if (TextUtils.isEmpty(questionText.getText()) || questionText.getText().length() < 5) {
            PrintUtils.showSuggest(getResources().getString(R.string.question_text_illegal));
        } else {
            //文本状态
            mVote.setContent(questionText.getText().toString());
            //OSS存储状态
            if (mSubmission == null) {
                // Because of the null check above, taps are ignored while a submission is running.
                // mSubmission returns to null only in mSub.onError, so after a successful submit
                // the button stays inert.
                mSubmitBtn.startLoading();
                // The polling and network call run on an io thread, and results return on the main
                // thread so mSub can touch views. A run that emits nothing within 15 seconds
                // reaches mSub.onError as a timeout.
                mSubmission = waitForSubmitFinish()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .timeout(15, TimeUnit.SECONDS)
                        .subscribe(mSub::onNext, mSub::onError, mSub::onCompleted);
            }
        }
    }

    /**
     * Number of passes waitForSubmitFinish makes over imageMapping, with a 2-second sleep after
     * each pass that finds an unfinished upload.
     */
    private static final int RETRY_TIMES = 3;

    public Observable<Vote> waitForSubmitFinish() {
        return Observable.create(new Observable.OnSubscribe<Vote>() {
            @Override
            public void call(Subscriber<? super Vote> subscriber) {
                // Each pass rebuilds the extra-image list from scratch, so an image removed
                // between passes is dropped. With three uploads pending throughout, the loop
                // sleeps 3 × 2 = 6 seconds and ends without emitting, and the timeout in
                // submitVote then reports the error.
                for (int retryTimes = RETRY_TIMES;
                     retryTimes > 0; retryTimes--) {
                    List<String> imgs = new ArrayList<>();
                    boolean unFinished = false;
                    synchronized (imageMapping) {
                        Iterator iter = imageMapping.entrySet().iterator();
                        while (iter.hasNext()) {
                            Map.Entry entry = (Map.Entry) iter.next();
                            ImageEntity imageEntity = (ImageEntity) entry.getValue();
                            // In image mode, finished left/right option images go into
                            // vote1/vote2. Every other finished image goes into the extra image list.
                            if (!TextUtils.isEmpty(imageEntity.getUrl())) {
                                //已经完成阿里OSS的上传
                                switch (imageEntity.getType()) {
                                    case CODE_LEFT_OPTION:
                                        if (mVote.getVoteWay() == IS_IMG_VOTE) {
                                            mVote.setVote1(imageEntity.getUrl());
                                        }
                                        break;

                                    case CODE_RIGHT_OPTION:
                                        if (mVote.getVoteWay() == IS_IMG_VOTE) {
                                            mVote.setVote2(imageEntity.getUrl());
                                        }
                                        break;

                                    default:
                                        imgs.add(imageEntity.getUrl());
                                }

                            } else {
                                //尚未完成阿里OSS上传
                                unFinished = true;
                            }
                        }
                    }
                    // The vote is submitted only on a pass where every tracked image has a URL. An
                    // empty map counts as finished and submits at once with an empty image list.
                    if (!unFinished) {
                        try {
                            mVote.setImg(imgs);
                            // The presenter call blocks this io thread. Setting retryTimes to 0
                            // after success or an ApiException ends the loop, so the vote is sent
                            // at most once per subscription.
                            Vote v = mPresenter.submitVote(mVote);
                            subscriber.onNext(v);
                            subscriber.onCompleted();
                            retryTimes = 0;
                        } catch (ApiException e) {
                            subscriber.onError(e);
                            retryTimes = 0;
                        }
                    }else{
                        try {
                            // Waits for the uploader callbacks to fill in more URLs before the
                            // next pass.
                            Thread.sleep(2000);
                        } catch (Exception e) {
                            LogUtil.e(e.toString());
                        }
                    }

                }
            }
        });
    }

    /**
     * A single subscriber shared by all submissions. The null check on mSubmission keeps two
     * submissions from using it at once.
     */
    Subscriber<Vote> mSub = new Subscriber<Vote>() {
        @Override
        public void onCompleted() {
            LogUtil.d("vote submit success");
            // finishLoading plays the tick animation; its end listener, set in initViews, opens
            // the share screen with the updated mVote.
            mSubmitBtn.finishLoading();
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            // The timeout may arrive directly or wrapped as the cause, so both are checked before
            // the timeout message is shown.
            if (e instanceof TimeoutException || e.getCause() instanceof TimeoutException) {
                //Post Timeout
                PrintUtils.showError("提交超时，请稍后再试试");
            } else {
                //Post Exception
                PrintUtils.showError(e.getMessage());
            }
            mSubmitBtn.stopLoading();
            // Clearing the handle re-enables submitVote so the user can retry.
            mSubmission = null;
        }

        @Override
        public void onNext(Vote vote) {
            // The presenter's returned vote replaces the local one, so the share screen opened
            // after the tick animation gets the server's copy.
            mVote = vote;
        }
    };

    /**
     * Only records the side and starts the picker. The crop step and the upload follow in
     * onActivityResult.
     */
    @OnClick({R.id.option_image_left, R.id.option_image_right})
    public void selectPhotos(View v) {
        switch (v.getId()) {
            case R.id.option_image_left:
                isImgLeft = true;
                startActivityForResult(DeviceUtil.getPhotoIntent(), CROP_OPTION_IMG);
                break;
            case R.id.option_image_right:
                isImgLeft = false;
                startActivityForResult(DeviceUtil.getPhotoIntent(), CROP_OPTION_IMG);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // A cancelled picker or crop leaves every field untouched.
        if (resultCode != Activity.RESULT_OK) return;
        if (imageReturnedIntent != null) {
            //上传图片
            Uri selectedImage = imageReturnedIntent.getData();
            // Some pickers return a bitmap in the "data" extra instead of a Uri. It is saved to
            // the media store to get a Uri, and the method returns when neither a Uri nor a saved
            // image is available.
            if (selectedImage == null) {
                Bundle extras = imageReturnedIntent.getExtras();
                if (extras == null) return;
                Bitmap bitmap = (Bitmap) extras.getParcelable("data");
                String savedUri = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bitmap, null, null);
                if (savedUri == null) return;
                selectedImage = Uri.parse(savedUri);
            }
            // A key is a timestamp joined to five random characters by an underscore. It names the
            // upload and keys imageMapping and the thumbnail's tag.
            String objectKey = DateUtil.getTimestamp() + "_" + DeviceUtil.randomString(5);
            // The first two cases start a crop, whose result re-enters this method with a new
            // request code. The option and default cases upload the final image.
            switch (requestCode) {
                case CROP_MAIN_IMG:
                    cropmainImg(selectedImage);
                    break;

                case CROP_OPTION_IMG:
                    cropOptionImg(selectedImage);
                    break;

                // The upload is queued before the entity is stored, so in principle the callback
                // can fire for a key not yet in the map; onSuccess then ignores it.
                case CODE_LEFT_OPTION:
                    ossUploader.addFile(objectKey, selectedImage);
                    synchronized (imageMapping) {
                        imageMapping.put(objectKey, new ImageEntity(selectedImage, CODE_LEFT_OPTION));
                    }
                    ImageLoaderUtil.loadImageNoCacheDisk(selectedImage.toString(), optionImageLeft);
                    break;

                case CODE_RIGHT_OPTION:
                    ossUploader.addFile(objectKey, selectedImage);
                    synchronized (imageMapping) {
                        imageMapping.put(objectKey, new ImageEntity(selectedImage, CODE_RIGHT_OPTION));
                    }
                    ImageLoaderUtil.loadImageNoCacheDisk(selectedImage.toString(), optionImageRight);
                    break;

                // Reached by the crop from cropmainImg, whose request code 3 matches no named
                // case, so that image becomes an extra INFO_IMGS image.
                default:
                    ossUploader.addFile(objectKey, selectedImage);
                    ImageEntity entity = new ImageEntity(selectedImage, INFO_IMGS);
                    synchronized (imageMapping) {
                        imageMapping.put(objectKey, entity);
                    }

                    // mInflater is set in initImgBtn, so this branch relies on initViews having
                    // run.
                    ImageView img = (ImageView) mInflater.inflate(R.layout.item_single_image, null);
                    // Each thumbnail takes a quarter of the container's measured width: a
                    // 1000-pixel container gives 250-pixel tiles.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mImgContainer.getMeasuredWidth() / 4, ViewGroup.LayoutParams.MATCH_PARENT);
                    img.setScaleType(ImageView.ScaleType.FIT_XY);
                    img.setLayoutParams(lp);
                    img.setPadding(5, 5, 5, 5);
                    img.setId(DateUtil.getTimestamp());
                    // The tag holds the object key, so the click handler can remove the matching
                    // map entry.
                    img.setTag(objectKey);
                    ImageLoaderUtil.loadImageNoCacheDisk(selectedImage.toString(), img);

                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //remove from image container layout
                            synchronized (imageMapping) {
                                imageMapping.remove(view.getTag());
                            }
                            // Removing the entry drops the image from the next pass in
                            // waitForSubmitFinish. The upload itself is not cancelled here.
                            LaunchVoteFragment.this.mImgContainer.removeView(view);
                        }
                    });
                    // Inserting at index 0 keeps the add button last and puts the newest thumbnail
                    // first.
                    mImgContainer.addView(img, 0);
                    break;
            }
        }
    }

    private void cropmainImg(Uri imgUri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imgUri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 25);
        intent.putExtra("aspectY", 16);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 750);
        intent.putExtra("outputY", 480);
        // Request code 3 is routed by the default case in onActivityResult.
        startActivityForResult(intent, 3);
    }

    private void cropOptionImg(Uri imgUri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imgUri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 93);
        intent.putExtra("aspectY", 70);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 372);
        intent.putExtra("outputY", 280);
        // The crop result comes back as CODE_LEFT_OPTION or CODE_RIGHT_OPTION, which decides which
        // option slot gets the uploaded image.
        startActivityForResult(intent,isImgLeft ? CODE_LEFT_OPTION : CODE_RIGHT_OPTION);
    }


    private void initViews() {
        // Order matters: setTypeRadio checks the text button and may switch views, and initImgBtn
        // must run before any extra-image result needs mInflater.
        mSubmitBtn.setTextEnable(true);
        backView.setTitle(titleText);
        setTypeRadio();
        optionEditLeft.setHint(ssHint(leftHint));
        optionEditRight.setHint(ssHint(rightHint));
        // Anonymity starts off, so mVote's flag is 0 until the switch is turned on.
        setAnonymousEnable(false);
        // An empty preset address shows a blank, disabled location row and stores an empty address
        // in the vote.
        if (TextUtils.isEmpty(mAddress)) {
            setLocated("", false);
        } else {
            setLocated(mAddress, true);
        }
        // Each callback both updates mVote's flag and moves the switch to the matching state.
        anonymousSwitch.setOnStateChangedListener(new SlideSwitch.OnStateChangedListener() {
            @Override
            public void toggleToOn(View view) {
                setAnonymousEnable(true);
                anonymousSwitch.toggleSwitch(true);
            }

            @Override
            public void toggleToOff(View view) {
                setAnonymousEnable(false);
                anonymousSwitch.toggleSwitch(false);
            }
        });

        mSubmitBtn.setTickEnd(new TickLoadingView.onAnimEndListener() {
            @Override
            public void onTickEnd() {
                // Runs after the success tick, so the share screen opens only once the presenter
                // has returned a vote.
                MobclickAgent.onEvent(mActivity, "PUBLISH_VOTE_COMPLETE");
                mActivity.openShareVote(mVote);
            }
        });
        initImgBtn();
        initEvent();
    }

    /**
     * button for add image
     */
    private void initImgBtn() {
        // The inflater is kept in a field because onActivityResult reuses it for each extra
        // thumbnail.
        mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mAddImgBtn = (ImageView) mInflater.inflate(R.layout.item_single_image, null);
        mImgContainer.addView(mAddImgBtn);
        // throttleFirst keeps only the first tap in any one-second window, so a double tap opens a
        // single picker.
        RxView.clicks(mAddImgBtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(clickEvent -> {
                    startActivityForResult(DeviceUtil.getPhotoIntent(), CROP_MAIN_IMG);
                });
    }

    private void initEvent() {
        RxTextView.textChangeEvents(questionText)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(textChangeEvent -> {
                    // Shows the characters left out of 140; a 30-character question shows 110.
                    int remain = 140 - textChangeEvent.text().length();
                    launchTextCounter.setText(String.valueOf(remain));
                });

        RxTextView.textChangeEvents(optionEditLeft)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .filter(t -> mVote.getVoteWay() == IS_TEXT_VOTE)
                .subscribe(textEvent -> {
                    mVote.setVote1(textEvent.text().toString());
                });

        RxTextView.textChangeEvents(optionEditRight)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .filter(t -> mVote.getVoteWay() == IS_TEXT_VOTE)
                .subscribe(textEvent -> {
                    mVote.setVote2(textEvent.text().toString());
                });
    }

    private SpannedString ssHint(String str) {
        SpannableString ss = new SpannableString(str);
        // The true flag gives the size in device-independent pixels, so hints render at 18 dip
        // whatever the field's own text size.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(18, true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return new SpannedString(ss);
    }

    private void setTypeRadio() {
        // The switcher is flipped with showNext on every change rather than set to a given child,
        // and the vote way and slide direction are set to match the checked button.
        typeRadio.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == typeRadio.getChildAt(0).getId()) {
                viewSwitcher.setInAnimation(getActivity(), R.anim.left_in);
                viewSwitcher.setOutAnimation(getActivity(), R.anim.right_out);
                mVote.setVoteWay(1);
            } else {
                viewSwitcher.setInAnimation(getActivity(), R.anim.right_in);
                viewSwitcher.setOutAnimation(getActivity(), R.anim.left_out);
                mVote.setVoteWay(2);
                // Entering image mode rebuilds vote1 and vote2 from finished uploads, so option
                // text typed in text mode is not taken as an image URL.
                restoreImageOptions();
            }
            viewSwitcher.showNext();
        });
        // The listener is installed first, so this check goes through it whenever it changes the
        // checked button.
        typeText.setChecked(true);
    }

    /**
     * Both options are cleared first, so an option with no finished upload stays empty and fails
     * the check in submitVote. Unfinished uploads are skipped; onSuccess fills them in later.
     */
    private void restoreImageOptions() {
        synchronized (imageMapping) {
            mVote.setVote1(null);
            mVote.setVote2(null);
            for (ImageEntity entity : imageMapping.values()) {
                if (TextUtils.isEmpty(entity.getUrl())) continue;
                if (entity.getType() == CODE_LEFT_OPTION) {
                    mVote.setVote1(entity.getUrl());
                } else if (entity.getType() == CODE_RIGHT_OPTION) {
                    mVote.setVote2(entity.getUrl());
                }
            }
        }
    }


    private void setAnonymousEnable(boolean enable) {
        anonymousIcon.setEnabled(enable);
        anonymousText.setEnabled(enable);
        if (enable) {
            // The vote carries anonymity as 1 for on and 0 for off.
            mVote.setIsAnonymous(1);
        } else {
            mVote.setIsAnonymous(0);
        }
    }

    private void setLbsEnable(boolean enable) {
        lbsIcon.setEnabled(enable);
        lbsText.setEnabled(enable);
    }


    /**
     * Stores the address in the vote as well as showing it, so a chosen location is submitted even
     * when isEnable is false.
     */
    public void setLocated(String address, boolean isEnable) {
        setLbsEnable(isEnable);
        lbsText.setText(address);
        mVote.setAddress(address);
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    /**
     * Read in initViews and by openLbs, so a value set after the view is created changes only what
     * openLbs passes on.
     */
    public void setAddress(String mAddress) {
        this.mAddress = mAddress;
    }

    public void setChannelCode(String mChannelCode) {
        this.mChannelCode = mChannelCode;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing is tagged with the class's simple name and closed in onPause.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }
}
