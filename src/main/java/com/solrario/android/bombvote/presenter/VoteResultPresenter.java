/*
 * Drives the vote result screen: it submits a vote choice, loads the vote content, and adds, tags
 * or deletes discussion comments. Each outcome goes back to the bound VoteResultActivity. A
 * comment with an image takes three steps: setTempData stores the vote, reply and note,
 * uploadImage hands the file to OSSUploader, and the callback installed by initOssUpload posts the
 * comment with the uploaded path. toBind must run before any request, because every result
 * callback goes to the stored activity.
 */
package com.solrario.android.bombvote.presenter;

import android.net.Uri;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.google.gson.JsonElement;
import com.solrario.android.bombvote.common.OSSUploader;
import com.solrario.android.bombvote.domain.model.DiscussModel;
import com.solrario.android.bombvote.domain.model.VoteModel;
import com.solrario.android.bombvote.domain.pojo.Vote;
import com.solrario.android.bombvote.domain.pojo.VoteResult;
import com.solrario.android.bombvote.presenter.base.BasePresenter;
import com.solrario.android.bombvote.presenter.base.PresenterRecycle;
import com.solrario.android.bombvote.ui.common.VoteResultActivity;
import com.solrario.android.bombvote.util.LogUtil;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VoteResultPresenter extends BasePresenter implements PresenterRecycle<VoteResultActivity> {

    @Inject
    VoteModel mVoteModel;
    @Inject
    OSSUploader mOssUploader;
    @Inject
    DiscussModel mDiscussModel;
    private VoteResultActivity mActivity;

    /**
     * tempNote, tempReplyId and tempVoteId carry the comment parameters from setTempData to the
     * upload success callback, which is the only place they are read.
     */
    private String tempNote;

    private long tempReplyId;
    private long tempVoteId;

    public void setTempData(long voteId, long replyId, String note) {
        this.tempNote = note;
        this.tempReplyId = replyId;
        this.tempVoteId = voteId;
    }


    public VoteResultPresenter(){
        initPresenterComponent().inject(this);
    }

    /**
     * 否决或者通过，左侧选项提交 -1，否则提交 1
     */
    public void partake(long voteId,boolean isRepeal){
        // isRepeal true maps to -1 and false maps to 1, so partake(7, true) sends choice -1 for
        // vote 7. Unlike the other requests, failures go to partakeFail on the activity rather
        // than to onError.
        Observable<VoteResult> observable=mVoteModel.partake(voteId,isRepeal?-1:1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
        addSubscription(observable.subscribe(mActivity::partakeSuccess,mActivity::partakeFail));
    }

    /**
     * 获得结果页面的正文数据
     */
    public void result(long voteId){
        Observable<Vote> observable=mVoteModel.result(voteId).compose(this.<Vote>applySchedulers());
        addSubscription(observable.subscribe(mActivity::resultSuccess,this::onError));
    }

    public void addTag(int discussId, String tag) {
        Observable<JsonElement> observable=mDiscussModel.addTag(discussId,tag).compose(this.<JsonElement>applySchedulers());
        addSubscription(observable.subscribe(mActivity::addTagSuccess,this::onError));
    }

    public void initOssUpload() {
        // Must run before uploadImage so that a completed upload reaches this callback and posts
        // the comment.
        mOssUploader.setUploadCallback(new OSSUploader.UploadCallback() {
            @Override
            public void onProgress(String objectKey, long currentSize, long totalSize) {
                LogUtil.d("progress....totalSize:" + totalSize);
            }

            @Override
            public void onSuccess(String objectKey, String filePath) {
                LogUtil.d("success....");
                // filePath from the uploader becomes the comment's image, and the other three
                // values come from the latest setTempData call. A second setTempData made before
                // the upload finishes therefore changes what gets posted.
                VoteResultPresenter.this.add(tempVoteId, tempNote, filePath, tempReplyId);
            }

            @Override
            public void onFailure(String objectKey, ClientException exception, ServiceException serverException) {
                // An upload failure is only logged, with the server message preferred over the
                // client exception. No comment is posted and the activity is not told.
                LogUtil.d("fail:" + (serverException != null ? serverException.getMessage() : String.valueOf(exception)));
            }
        });
    }

    public void uploadImage(String objectKey, Uri uri) {
        mOssUploader.addFile(objectKey, uri);
    }

    public void add(long voteId, String note, String image, long replyId) {
        Observable<JsonElement> observable = mDiscussModel.add(voteId, note, image, replyId).compose(this.<JsonElement>applySchedulers());
        addSubscription(observable.subscribe(mActivity::addSuccess, this::onError));
    }

    public void deleteComment(int discussId) {
        Observable<JsonElement> observable = mDiscussModel.delete(discussId).compose(this.<JsonElement>applySchedulers());
        addSubscription(observable.subscribe(mActivity::deleteSuccess,this::onError));
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        stopSubscription();
    }

    @Override
    public void onError(Throwable e) {
        // Errors from result, addTag, add and deleteComment reach the activity only as the message
        // string.
        mActivity.onError(e.getMessage());
    }

    @Override
    public void toBind(VoteResultActivity voteResultActivity) {
        this.mActivity=voteResultActivity;
    }

}
