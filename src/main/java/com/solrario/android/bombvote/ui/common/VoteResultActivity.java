/*
 * Shows one vote with its comment thread. The vote is a list header, the comments sit in a sticky
 * list with pull-to-refresh and load-more, and a bottom bar lets the user write a comment with an
 * optional picture or face picker. The vote arrives either as JSON in the intent or, when a vote
 * id is passed, from VoteResultPresenter, which answers through resultSuccess, partakeSuccess,
 * addSuccess, addTagSuccess and onError. Tapping a comment opens HomeDialog, and its tag, like,
 * report, reply and delete actions remember the tapped row in mTempView for the later callback.
 * The EventBus registration made in onCreate is dropped in onDestroy, right after a
 * VoteRefreshEvent with the current vote and origin position is posted.
 */
package com.solrario.android.bombvote.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.solrario.android.bombvote.BVApplication;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.common.FaceMap;
import com.solrario.android.bombvote.common.VotePullEnable;
import com.solrario.android.bombvote.domain.Account;
import com.solrario.android.bombvote.domain.pojo.Comment;
import com.solrario.android.bombvote.domain.pojo.Tag;
import com.solrario.android.bombvote.domain.pojo.Vote;
import com.solrario.android.bombvote.domain.pojo.VoteResult;
import com.solrario.android.bombvote.event.DiscussLocateEvent;
import com.solrario.android.bombvote.event.VoteRefreshEvent;
import com.solrario.android.bombvote.presenter.VoteResultPresenter;
import com.solrario.android.bombvote.ui.BaseFragmentActivity;
import com.solrario.android.bombvote.ui.adapter.VoteResultAdapter;
import com.solrario.android.bombvote.util.DateUtil;
import com.solrario.android.bombvote.util.DeviceUtil;
import com.solrario.android.bombvote.util.DisplayUtil;
import com.solrario.android.bombvote.util.LogUtil;
import com.solrario.android.bombvote.util.PrintUtils;
import com.solrario.android.bombvote.view.CommentFaceView;
import com.solrario.android.bombvote.view.CommentPicView;
import com.solrario.android.bombvote.view.CommentView;
import com.solrario.android.bombvote.view.LoadMoreStickListView;
import com.solrario.android.bombvote.view.PullMoreHeadView;
import com.solrario.android.bombvote.view.VoteView;
import com.solrario.android.bombvote.view.dialog.HomeDialog;
import com.solrario.android.bombvote.view.dialog.LoadingDialog;
import com.solrario.android.bombvote.view.listener.VoteListener;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class VoteResultActivity extends BaseFragmentActivity implements VoteListener, View.OnLayoutChangeListener, VotePullEnable, CommentFaceView.Listener {

    @Bind(R.id.stick_list_view)
    LoadMoreStickListView mListView;
    /**
     * Blocks overlapping pulls. It is cleared when a refresh starts and set again in finishPull.
     */
    private boolean canRefresh = true;

    @Bind(R.id.comment_left)
    ImageView mCommentLeft;
    @Bind(R.id.comment_edit)
    EditText mCommentEdit;
    @Bind(R.id.comment_right)
    ImageView mCommentRight;
    @Bind(R.id.push_btn)
    TextView mPushBtn;
    @Bind(R.id.container)
    FrameLayout mContainer;
    @Bind(R.id.comment_container)
    LinearLayout mCommentContainer;
    @Bind(R.id.root)
    RelativeLayout mRoot;
    @Bind(R.id.refresh_layout)
    PtrFrameLayout mPtrFrameLayout;

    private VoteView mHeadView;
    private long voteId;

    private Vote mVote;
    /**
     * Read from the "voteoriginposition" extra. Values 1 and 2 select the three-argument VoteView
     * constructor, and the value is sent back in the VoteRefreshEvent on destroy.
     */
    private int mOriginalPosition;
    /**
     * Side chosen in the last submitVote. partakeSuccess uses it to record the judge as -1 for
     * left or 1 for right.
     */
    private boolean mTempLeft;

    VoteResultPresenter mPresenter;

    VoteResultAdapter mAdapter;

    Account mAccount;
    @BindString(R.string.need_login_to_operate)
    String needLogin;

    private int mTakeCommentTag = 0; //当前想要加载的列表的tag 0表示没想好 1表示表情 2表示图片

    /**
     * The comment row last tapped. addTagSuccess and addSuccess read it later, so it must still be
     * that row when the presenter answers. mTempTag is the tag being added, and tempDiscussId is
     * the discuss id being replied to, with 0 meaning a top-level comment.
     */
    CommentView mTempView;
    String mTempTag;
    int tempDiscussId;

    private CommentFaceView mFaceView;
    private CommentPicView mPicView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vote_result_layout);
        EventBus.getDefault().register(this);
        mAccount = getAppComponent().getAccount();

        // A voteID of 0, which is also the default when the extra is missing, means nothing is
        // fetched. The vote is then parsed from the "vote" JSON extra, and init relies on mVote
        // being set in that case.
        voteId = getIntent().getLongExtra("voteID",0);
        mOriginalPosition = getIntent().getIntExtra("voteoriginposition",0);
        if (voteId == 0) {
            String voteStr = getIntent().getStringExtra("vote");
            mVote = new Gson().fromJson(voteStr, Vote.class);
        }
        // Binding must happen before init, because init uses the bound views right away.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Lets onLayoutChange see every change to the root's bounds.
        mRoot.addOnLayoutChangeListener(this);
        mPresenter = new VoteResultPresenter();
        mPresenter.toBind(this);
        // When the vote was parsed, the header is added at once. Otherwise the presenter fetches
        // the vote and resultSuccess adds the header later, so mVote stays null until then.
        if (voteId == 0) {
            if (mOriginalPosition == 1 || mOriginalPosition == 2) {
                mHeadView = new VoteView(this, mVote, true);
            } else {
                mHeadView = new VoteView(this, mVote);
            }
            mHeadView.setVoteListener(this);
            mListView.addHeaderView(mHeadView);

        } else {
            mPresenter.result(voteId);
        }

        // The adapter needs the vote id before any header exists, so it takes the id from the
        // parsed vote or from the extra. The discussId and isPullNew extras default to 0 and true.
        mAdapter = new VoteResultAdapter(this, voteId == 0 ? mVote.getVoteId() : voteId);
        mAdapter.setDisccussId(getIntent().getLongExtra("discussId", 0));
        mAdapter.setPullNew(getIntent().getBooleanExtra("isPullNew", true));
        mListView.setAdapter(mAdapter);
        initRefreshLayout();

        // Tapping the text field resets both icons to their unselected images. mTakeCommentTag is
        // not reset here.
        mCommentEdit.setOnClickListener(v -> {
            mCommentLeft.setImageResource(R.drawable.take_comment_img_unsel);
            mCommentRight.setImageResource(R.drawable.take_comment_face_unsel);

        });

        mListView.setOnItemClickListener((parent, view, position, id) -> {
            // Positions count the list headers. With the single vote header, position 0 gives
            // index -1 and is ignored, so only comment rows open the dialog.
            int index = position - mListView.getHeaderViewsCount();
            if (index >= 0) {
                // Kept in a field because the dialog callbacks and the presenter's later success
                // callbacks act on this row.
                mTempView = (CommentView) view;

                HomeDialog mHomeDialog = new HomeDialog(this);
                mHomeDialog.setListener(new HomeDialog.Listener() {
                    @Override
                    public void addTag(String s) {
                        LogUtil.d(s);
                        // Each dialog action first checks for an authorised account and otherwise
                        // only shows the login prompt.
                        if (!mAccount.isOauth()) {
                            PrintUtils.showSuggest(needLogin);
                        } else {
                            mTempTag = s;
                            // mTempTag is stored so addTagSuccess knows which tag to count once
                            // the server accepts it.
                            mPresenter.addTag(mTempView.getComment().getDiscussId(), s);
                        }
                    }

                    @Override
                    public void clickReport() {
                        if (!mAccount.isOauth()) {
                            PrintUtils.showSuggest(needLogin);
                        } else {
                            Intent intent = new Intent(VoteResultActivity.this, VoteReportActivity.class);
                            intent.putExtra("reprt", mTempView.getComment().getDiscussId());
                            intent.putExtra("type", 3);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void clickZan() {
                        if (!mAccount.isOauth()) {
                            PrintUtils.showSuggest(needLogin);
                        } else {
                            // Toggles the like: an unliked comment gets liked and a liked one gets
                            // unliked, both through the adapter, which updates this row.
                            if (!mTempView.getComment().isLike()) {
                                mAdapter.clickZan(mTempView, mTempView.getComment().getDiscussId());
                            } else {
                                mAdapter.cancelZan(mTempView, mTempView.getComment().getDiscussId());
                            }

                        }

                    }

                    @Override
                    public void clickReply(boolean del) {
                        if (!mAccount.isOauth()) {
                            PrintUtils.showSuggest(needLogin);
                        } else {
                            if (del) {
                                // The row leaves the adapter at once, before the presenter's
                                // delete request returns.
                                mAdapter.deleteComment(mTempView.getComment());
                                mPresenter.deleteComment(mTempView.getComment().getDiscussId());

                            } else {
                                // Starts a reply. The comment's discuss id is kept until the next
                                // push, and the field's hint gets the author's nickname. The
                                // keyboard opens 200 ms later, after the focus request.
                                tempDiscussId = mTempView.getComment().getDiscussId();
                                mCommentEdit.requestFocus();
                                String s = "回复"+mTempView.getComment().getDiscussUser().getNickname();
                                mCommentEdit.setHint(s);
                                mCommentEdit.postDelayed(() -> popKeyboard(mCommentEdit), 200);
                            }
                        }
                    }
                });
                // Compares the signed-in user's id with the comment author's. The result is passed
                // to the dialog so it can tell the user's own comments apart.
                boolean isMe = BVApplication.getAppComponent().getAccount().getUserId() == mTempView.getComment().getDiscussUser().getUserId();
                mHomeDialog.show(isMe);

            }
        });

    }

    private void initRefreshLayout() {
        PullMoreHeadView header = new PullMoreHeadView(this);
        mPtrFrameLayout.setHeaderView(header);
        mPtrFrameLayout.addPtrUIHandler(header);
        // Horizontal swipes do not start a pull, and the header takes 500 ms to close after a
        // refresh.
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        mPtrFrameLayout.setDurationToCloseHeader(500);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull may start only when none is running and the list is empty or scrolled
                // fully to the top, meaning the first item is visible with its top at 0. Otherwise
                // the gesture just scrolls the list.
                if (canRefresh && (mAdapter.getCount() == 0 || (mListView.getFirstVisiblePosition() == 0 &&
                        mListView.getWrappedList().getChildAt(0).getTop() == 0))) {
                    return true;
                }
                return false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Stays false until finishPull, so a second pull cannot begin while the adapter
                // loads newer comments.
                canRefresh = false;
                mAdapter.pullNew();
            }
        });

        // Reaching the end asks the adapter for older comments. finishPull ends this load as well.
        mListView.setOnLoadMoreListener(() -> {
            mAdapter.pullOld();
        });
    }

    /**
     * Called after a submitVote succeeds. It records the chosen side on the header's vote (-1 for
     * left, 1 for right, taken from mTempLeft) and copies both counts from the server result
     * before the header updates.
     */
    public void partakeSuccess(VoteResult result) {
        Vote vote = mHeadView.getVote();
        vote.setJudge(mTempLeft ? -1 : 1);
        vote.setDisagreeNum(result.getDisagreeNum());
        vote.setAgreeNum(result.getAgreeNum());
        mHeadView.submitSuccess(result);
    }

    public void deleteSuccess(JsonElement result) {

    }

    /**
     * Reports the error through onError, which also closes any loading dialog, then tells the
     * header the submission failed.
     */
    public void partakeFail(Throwable e) {
        onError(e.getMessage());
        mHeadView.submitFail();
    }

    @Override
    public void submitVote(VoteView view, boolean left) {
        // The side is remembered here because the presenter's success callback receives only the
        // new counts.
        mTempLeft = left;
        mPresenter.partake(view.getVote().getVoteId(), left);
    }


    /**
     * Hides the keyboard only while the input method is active.
     */
    public void hideKeyboard(View v) {
        InputMethodManager imm = ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE));
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    public void popKeyboard(View v) {
        InputMethodManager imm = ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE));
        imm.showSoftInput(v, 0);
    }


    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Acts only when the root's bottom edge moves up from a known earlier value, for example
        // from 1920 to 1100 px. The first layout (oldBottom 0) and any growth are ignored. A -260
        // dp bottom margin then shifts the comment bar down by that amount, and
        // clickCommentPicOrFace sets it back to 0.
        if (oldBottom != 0 && oldBottom != bottom && bottom < oldBottom) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mCommentContainer.getLayoutParams();
            lp.setMargins(0, 0, 0, -DisplayUtil.dp2px(this, 260));
            mCommentContainer.setLayoutParams(lp);

        }
    }

    /**
     * A second tap on the icon of the open panel returns to typing: left while pictures show (tag
     * 2) or right while faces show (tag 1). The icons reset, the tag goes to 0 and the keyboard
     * opens.
     */
    @OnClick({R.id.comment_left, R.id.comment_right})
    public void clickCommentPicOrFace(View view) {
        if ((mTakeCommentTag == 2 && view.getId() == R.id.comment_left) || (mTakeCommentTag == 1 && view.getId() == R.id.comment_right)) {
            mCommentLeft.setImageResource(R.drawable.take_comment_img_unsel);
            mCommentRight.setImageResource(R.drawable.take_comment_face_unsel);
            mTakeCommentTag = 0;
            popKeyboard(mCommentEdit);
            return;
        }
        // Otherwise the keyboard is hidden and, after 200 ms, the bar's margin returns to 0. This
        // undoes the -260 dp shift that onLayoutChange and addSuccess apply.
        hideKeyboard(mCommentEdit);
        mCommentContainer.postDelayed(() -> {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mCommentContainer.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            mCommentContainer.setLayoutParams(lp);
        }, 200);
        if (view.getId() == R.id.comment_left) {
            loadCommentPicView();
        } else {
            loadCommentFaceView();
        }
    }

    /**
     * The face panel is created once and reused. It replaces the container's content only when it
     * is not already the first child, so repeated taps do not add it again. The right icon
     * switches to the keyboard image, since another tap on it returns to typing.
     */
    private void loadCommentFaceView() {
        mTakeCommentTag = 1;
        mCommentRight.setImageResource(R.drawable.keyboard);
        mCommentLeft.setImageResource(R.drawable.take_comment_img_unsel);
        if (mFaceView == null) {
            mFaceView = new CommentFaceView(this);
            // Face taps arrive in clickFace and the delete key in clickDelete.
            mFaceView.setListener(this);
        }
        if (mContainer.getChildCount() == 0 || mContainer.getChildAt(0) != mFaceView) {
            mContainer.removeAllViews();
            mContainer.addView(mFaceView);
        }
    }

    /**
     * Works like the face panel but for pictures, with tag 2. Because mPicView is reused, its
     * selection survives panel switches, and OnClickPush reads it.
     */
    private void loadCommentPicView() {
        mTakeCommentTag = 2;
        mCommentLeft.setImageResource(R.drawable.keyboard);
        mCommentRight.setImageResource(R.drawable.take_comment_face_unsel);
        if (mPicView == null) {
            mPicView = new CommentPicView(this);
        }
        if (mContainer.getChildCount() == 0 || mContainer.getChildAt(0) != mPicView) {
            mContainer.removeAllViews();
            mContainer.addView(mPicView);
        }
    }

    /**
     * Request codes for the album and camera results handled in onActivityResult.
     */
    public static final int CODE_ALBUM = 666;

    public static final int CODE_TAKE_PIC = 777;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored. Any OK result whose code is not CODE_ALBUM is
        // handled as a camera result.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CODE_ALBUM) {
                Uri uri = data.getData();
                String path = uri.getPath();
                mPicView.addPic(path);
            } else {
                // The camera result carries a Bitmap under "data". It is written as PNG to a cache
                // file named from the current millisecond, and that file's path goes to the
                // picker. PNG is lossless, so the quality argument 80 has no effect.
                Bundle bundle = data.getExtras();
                Bitmap bitmap = (Bitmap) bundle.getParcelable("data");
                File file = new File(getCacheDir(), "vote" + System.currentTimeMillis());
                LogUtil.d("file size:" + file.length());
                OutputStream os = null;
                try {
                    os = new BufferedOutputStream(new FileOutputStream(file));
                    if (bitmap != null) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 80, os);
                    }
                    os.close();
                    os.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                mPicView.addPic(file.getPath());
            }
        }

    }


    /**
     * Ends both the pull-to-refresh and the load-more indicators and allows the next pull.
     */
    @Override
    public void finishPull() {
        canRefresh = true;
        mPtrFrameLayout.refreshComplete();
        mListView.loadComplete();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.destroy();
        // Posts the current vote and origin position for subscribers. mVote is still null if the
        // fetch never completed.
        VoteRefreshEvent event = new VoteRefreshEvent();
        event.setVote(mVote);
        event.setOriginPosition(mOriginalPosition);
        EventBus.getDefault().post(event);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Callback for the fetch that init starts when a voteID was given. Only in that case is this
     * where mVote gets set and the header gets added.
     */
    public void resultSuccess(Vote vote) {
        mVote = vote;
        mHeadView = new VoteView(this, mVote);
        mHeadView.setVoteListener(this);
        mListView.addHeaderView(mHeadView);
    }

    /**
     * EventBus delivers this on the main thread. It scrolls only when the adapter holds more than
     * event.getPosition() rows, and the target is offset by the adapter's hot-count tag.
     */
    public void onEventMainThread(DiscussLocateEvent event) {
        if (mAdapter.getCount() > event.getPosition()) {
            mListView.smoothScrollToPosition(mAdapter.getHotCountTag() + event.getPosition());
        }
    }

    @Override
    public void clickFace(int pos) {
        // pos counts from 1, so pos 1 appends FaceMap.data[0]. The text goes at the end of the
        // field, not at the cursor.
        String s = FaceMap.data[pos - 1];
        Editable editable = mCommentEdit.getText();
        editable.append(s);
    }

    @Override
    public void clickDelete() {
        replyDelete();
    }

    /**
     * Deletes backward from the cursor and treats a bracketed token as one unit. For example, with
     * text "hi[ab]" and the cursor at 6, the character before it is ']', lastIndexOf('[', 6)
     * returns 2, and delete(2, 6) leaves "hi". With no '[' in the text, only the ']' is removed.
     */
    private void replyDelete() {
        int index = mCommentEdit.getSelectionStart();
        // nothing before the cursor to delete
        if (index <= 0) {
            return;
        }
        Editable editable = mCommentEdit.getText();
        String s = editable.toString();
        if (TextUtils.equals(s.substring(index - 1, index), "]")) {
            int start = s.lastIndexOf('[', index);
            editable.delete(start >= 0 ? start : index - 1, index);
        } else {
            editable.delete(index - 1, index);
        }
    }

    /**
     * Updates the tapped comment's tags locally once the server accepts mTempTag. A matching tag's
     * count rises by one, so ("x", 2) becomes ("x", 3). Otherwise ("x", 1) is added, in a new list
     * if the comment had none, and the row redraws.
     */
    public void addTagSuccess(JsonElement result) {
        Comment comment = mTempView.getComment();
        List<Tag> tags = comment.getTags();
        if (tags != null && tags.size() != 0) {
            boolean isAlready = false;
            for (int i = 0; i < tags.size(); i++) {
                Tag tag = tags.get(i);
                if (mTempTag.equals(tag.getTag())) {
                    tag.setTagNum(tag.getTagNum() + 1);
                    isAlready = true;
                }
            }
            if (!isAlready) {
                tags.add(new Tag(mTempTag, 1));
            }
            mTempView.setTag(comment);
        } else {
            tags = new ArrayList<>();
            tags.add(new Tag(mTempTag, 1));
            comment.setTags(tags);
            mTempView.setTag(comment);
        }
    }

    /**
     * Checks run in this order: signed in, vote loaded and already judged, then non-empty text
     * after trimming. Each failure only shows a prompt. The trimmed copy serves only the check;
     * the untrimmed text is what gets sent.
     */
    @OnClick(R.id.push_btn)
    public void OnClickPush() {
        if (!mAccount.isOauth()) {
            PrintUtils.showSuggest(needLogin);
            return;
        }
        if (mVote == null || mVote.getJudge() == 0) {
            PrintUtils.showSuggest("评论前请先投票");
            return;
        }
        String s = mCommentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(s)) {
            PrintUtils.showSuggest("请输入评论内容");
            return;
        }
        // Created on first use and closed in addSuccess or onError.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
        // With a selected picture, the presenter first gets the vote id, reply target and text,
        // then uploads the image. Otherwise the comment is added directly with no image. A
        // tempDiscussId of 0 means a top-level comment.
        if (mPicView != null && mPicView.getSelectImageUri() != null) {
            mPresenter.initOssUpload();
            mPresenter.setTempData(mVote.getVoteId(), tempDiscussId, mCommentEdit.getText().toString());
            String path = mPicView.getSelectImageUri();

            if (path.startsWith("/external")) {
                path = "content://media" + path;
            } else {
                path = "file://" + path;
            }
            // The upload name joins a timestamp and the result of DeviceUtil.randomString(5) with
            // an underscore.
            mPresenter.uploadImage(DateUtil.getTimestamp() + "_" + DeviceUtil.randomString(5), Uri.parse(path));

        } else {
            mPresenter.add(mVote.getVoteId(), mCommentEdit.getText().toString(), null, tempDiscussId);

        }
    }

    private LoadingDialog loadingDialog;

    /**
     * Builds the new comment locally instead of reloading. The vote's discuss count rises by one,
     * the id comes from the result's "discussId" field, the author is the signed-in user, the
     * judge is the user's vote and the time is in whole seconds.
     */
    public void addSuccess(JsonElement result) {
        int discussNum = mVote.getDiscussNum() + 1;
        mVote.setDiscussNum(discussNum);

        int discussId = result.getAsJsonObject().get("discussId").getAsInt();
        Comment comment = new Comment();
        comment.setDiscussUser(mAccount.getUser());

        comment.setJudge(mVote.getJudge());
        if(mPicView != null){
            String uri = mPicView.getSelectImageUri();
            if(!TextUtils.isEmpty(uri)){
                comment.setImg((uri.startsWith("/external")?"content://media":"file://")+uri);
            }
        }
        comment.setCreateTime((int) (System.currentTimeMillis() / 1000));
        comment.setDiscussId(discussId);
        comment.setNote(mCommentEdit.getText().toString());

        // For a reply, mTempView must still be the row tapped when the reply started. That
        // comment's author becomes its reply user, and the comment itself becomes the new
        // comment's reply target.
        if (tempDiscussId != 0) {
            Comment temp = mTempView.getComment();
            temp.setReplyUser(temp.getDiscussUser());
            comment.setReplyComment(temp);
        }
        mAdapter.addComment(comment);

        if (mPicView != null)
            mPicView.resetPos();

        // The next push is top-level unless the user starts another reply.
        tempDiscussId = 0;

        loadingDialog.dismiss();
        mCommentEdit.setText("");
        mCommentEdit.requestFocus();
        popKeyboard(mCommentEdit);


        // Shifts the comment bar down 260 dp, the same way onLayoutChange does.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mCommentContainer.getLayoutParams();
        lp.setMargins(0, 0, 0, -DisplayUtil.dp2px(this, 260));
        mCommentContainer.setLayoutParams(lp);

    }

    /**
     * Shared failure path. It closes the loading dialog if it is showing, shows the message, and
     * clears the reply target and picture selection so the next push starts fresh.
     */
    @Override
    public void onError(String msg) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        PrintUtils.showError(msg);
        tempDiscussId = 0;
        if (mPicView != null)
            mPicView.resetPos();
    }
}
