/*
 * Shows one comment as a row: the judge value picks a left or right layout, and the comment's
 * author, text, like count, optional image, quoted reply, tags and up to three badges are filled
 * into views bound from that layout. Content arrives through a constructor or
 * setComment/refreshComment, each of which calls init. init re-inflates and rebinds only when the
 * judge side changes, then loads either the full or the compact ten-mode presentation, and both
 * end in loadCommonData and loadBadge. Taps on the like controls pass a login check and then go to
 * a CommentListener that must first be set with setCommentListener; taps on the avatar open the
 * author's profile page.
 */
package com.solrario.android.bombvote.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrario.android.bombvote.BVApplication;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.common.FaceMap;
import com.solrario.android.bombvote.domain.pojo.Comment;
import com.solrario.android.bombvote.domain.pojo.Tag;
import com.solrario.android.bombvote.ui.individual.UserDetailActivity;
import com.solrario.android.bombvote.util.ImageLoaderUtil;
import com.solrario.android.bombvote.util.PrintUtils;
import com.solrario.android.bombvote.view.dialog.ImageDetailDialog;
import com.solrario.android.bombvote.view.listener.CommentListener;

import java.util.ArrayList;
import java.util.List;

public class CommentView extends FrameLayout {
    @Bind(R.id.top_avatar_img)
    ImageView mTopAvatarImg;
    @Bind(R.id.top_avatar_name)
    TextView mTopAvatarName;
    @Bind(R.id.top_badge1)
    ImageView mTopBadge1;
    @Bind(R.id.top_badge2)
    ImageView mTopBadge2;
    @Bind(R.id.top_badge3)
    ImageView mTopBadge3;
    @Bind(R.id.tv_zan_num)
    TextView mTvZanNum;
    @Bind(R.id.zan_btn)
    ImageView mZanBtn;
    @Bind(R.id.tv_comment)
    TextView mTvComment;
    @Bind(R.id.comment_img)
    ImageView mCommentImg;
    @Bind(R.id.comment_follow)
    ImageView mCommentFollow;
    @Bind(R.id.comment_reply)
    TextView mCommentReply;
    @Bind(R.id.comment_reply_img)
    ImageView mCommentReplyImg;
    @Bind(R.id.comment_container)
    RelativeLayout mCommentContainer;

    @Bind(R.id.tag_container)
    TagContainer mTagContainer;

    @Bind(R.id.tip_pic)
    TextView mTipPic;

    /**
     * Holds the result of inflate called with this as root, which is this view itself.
     */
    private View mSelf;
    private Comment mComment;

    @BindString(R.string.need_login_to_operate)
    String needLogin;

    private CommentListener mListener;

    /**
     * When true, the compact ten-mode is used: comment and reply images and tags are hidden, and a
     * text tip appears instead of the picture. It comes from the vote_card attribute or from
     * setComment(Comment, boolean).
     */
    private boolean isTen = false;

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init needs some comment to read a judge from when picking a layout; loading is skipped
        // for any comment whose creation time is not positive.
        mComment = new Comment();
        // Index 0 of the vote_card styleable is read as the ten-mode flag, defaulting to false
        // when it is absent. The TypedArray is recycled right after the read.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.vote_card);
        isTen = ta.getBoolean(0, false);
        ta.recycle();
        init(true);
    }

    private int isLeft;

    public CommentView(Context context, Comment comment) {
        super(context);
        mComment = comment;
        init(true);
    }

    public Comment getComment() {
        return mComment;
    }

    /**
     * Overloads View.setTag(Object) by parameter type, so a call whose argument is typed as Object
     * reaches View's version instead. It stores the comment and rebuilds the tag chips without
     * running init. A null or empty tag list hides the container; otherwise old chips are removed
     * first so repeated calls do not pile up, and each tag is added with its count as text.
     */
    public void setTag(Comment comment) {
        this.mComment = comment;
        if (comment.getTags() == null || comment.getTags().size() == 0) {
            mTagContainer.setVisibility(GONE);
        } else {
            mTagContainer.setVisibility(VISIBLE);
            mTagContainer.removeTag();
            for (int i = 0; i < comment.getTags().size(); i++) {
                Tag t = comment.getTags().get(i);
                mTagContainer.addTag(t.getTag(), String.valueOf(t.getTagNum()));
            }
        }
    }

    /**
     * The old and new judge are compared before the field is replaced. Only a change of side (e.g.
     * old -1, new 1) swaps layouts and rebinds; an equal judge reuses the current views and just
     * reloads their content.
     */
    public void setComment(Comment comment) {

        int oldJudge = mComment.getJudge();
        int curJudge = comment.getJudge();

        mComment = comment;
        if (oldJudge != curJudge) {
            init(true);
        } else {
            init(false);
        }

    }

    /**
     * The old judge is read before mComment is overwritten; after the overwrite, the comparison
     * would always see equal values.
     */
    public void refreshComment(Comment comment) {
        int oldJudge = mComment.getJudge();
        mComment = comment;
        if (oldJudge != mComment.getJudge()) {
            init(true);
        } else {
            init(false);
        }
    }

    public void setComment(Comment comment, boolean isTen) {
        // The flag is set before init, so the reload below already uses the chosen presentation.
        this.isTen = isTen;
        int oldJudge = mComment.getJudge();
        int curJudge = comment.getJudge();

        mComment = comment;
        if (oldJudge != curJudge) {
            init(true);
        } else {
            init(false);
        }

    }

    private void init(boolean judgeChange) {
        if (judgeChange) {
            // inflate attaches the new layout to this view, so the old children must be removed
            // first or both layouts would sit inside the frame.
            removeAllViews();

            // -1 使用左侧布局，其余使用右侧布局
            if (mComment.getJudge() == -1) {
                mSelf = LayoutInflater.from(this.getContext()).inflate(R.layout.left_comment_view, this);
            } else {
                mSelf = LayoutInflater.from(getContext()).inflate(R.layout.right_comment_view, this);
            }

            // Rebinding points every field and click listener at the freshly inflated children;
            // the removed views are no longer updated.
            ButterKnife.bind(this, mSelf);
        }
        // A comment whose creation time is zero or negative leaves the views as inflated or as
        // last filled.
        if (isTen) {
            if (mComment.getCreateTime() > 0) {
                loadTenData();
            }
        } else {
            if (mComment.getCreateTime() > 0) {
                loadNormalData();
            }
        }
    }

    private void loadNormalData() {
        isLeft = mComment.getJudge();

        // 评论内容中的图片
        if (TextUtils.isEmpty(mComment.getImg())) {
            mCommentImg.setVisibility(GONE);
        } else {
            mCommentImg.setVisibility(VISIBLE);
            ImageLoaderUtil.loadImageNoCacheDisk(mComment.getImg(), mCommentImg);
            // The handler reads mComment when tapped, not when attached, so after setComment it
            // shows the current comment's image as a one-item list in the viewer.
            mCommentImg.setOnClickListener(view -> {
                ImageDetailDialog imageDetailDialog = new ImageDetailDialog(getContext());
                List<String> list = new ArrayList<>();
                list.add(mComment.getImg());
                imageDetailDialog.setImageUrls(list);
                imageDetailDialog.show();
            });
        }


        // 回复的评论中的图片
        if (mComment.getReplyComment() == null || TextUtils.isEmpty(mComment.getReplyComment().getImg())) {
            mCommentReplyImg.setVisibility(GONE);
        } else {
            mCommentReplyImg.setVisibility(VISIBLE);
            ImageLoaderUtil.loadImageNoCacheDisk(mComment.getReplyComment().getImg(), mCommentReplyImg);
            mCommentReplyImg.setOnClickListener(view -> {
                ImageDetailDialog imageDetailDialog = new ImageDetailDialog(getContext());
                List<String> list = new ArrayList<>();
                list.add(mComment.getReplyComment().getImg());
                imageDetailDialog.setImageUrls(list);
                imageDetailDialog.show();
            });
        }
        // The text tip belongs to ten-mode only, so the full presentation hides it.
        mTipPic.setVisibility(GONE);
        loadCommonData();
    }

    private void loadTenData() {
        mCommentImg.setVisibility(GONE);
        mCommentReplyImg.setVisibility(GONE);
        mTagContainer.setVisibility(GONE);
        // In ten-mode the picture itself is never shown; a non-empty image path only switches the
        // text tip on.
        mTipPic.setVisibility(TextUtils.isEmpty(mComment.getImg()) ? GONE : VISIBLE);
        loadCommonData();
    }

    public void loadCommonData() {

        // Any non-zero anonymity flag replaces the author's avatar and name with a fixed image and
        // label. Otherwise the discuss user must be non-null.
        if (mComment.getIsAnonymous() != 0) {
            ImageLoaderUtil.loadAvatar("drawable://2130838035", mTopAvatarImg);
            mTopAvatarName.setText("匿名投主");
        } else {

            ImageLoaderUtil.loadAvatar(mComment.getDiscussUser().getHead(), mTopAvatarImg);
            mTopAvatarName.setText(mComment.getDiscussUser().getNickname());

        }

        mZanBtn.setImageResource(mComment.isLike() ? R.drawable.comment_zan_sel : R.drawable.comment_zan_unsel);
        mTvZanNum.setText(String.valueOf(mComment.getLikesNum()));
        mTvComment.setText(FaceMap.getEmotionContent(getContext(), mTvComment, mComment.getNote()));

        // Without a reply, both the quoted text and the follow view are hidden. With one, the
        // quote reads "nickname:note" using the reply's replyUser, or the fixed anonymous label
        // followed by the note when the reply's anonymity flag is non-zero.
        if (mComment.getReplyComment() == null) {
            mCommentReply.setVisibility(GONE);
            mCommentFollow.setVisibility(GONE);
        } else {
            mCommentReply.setVisibility(VISIBLE);
            mComment.getReplyComment().getDiscussUser();

            String aaa = "";
            if(mComment.getReplyComment().getIsAnonymous() != 0){
                aaa = "匿名用户:" + mComment.getReplyComment().getNote();
            }else {
                aaa = mComment.getReplyComment().getReplyUser().getNickname() + ":" + mComment.getReplyComment().getNote();
            }
            mCommentReply.setText(FaceMap.getEmotionContent(getContext(), mCommentReply, aaa));
            mCommentFollow.setVisibility(VISIBLE);
        }

        // loadBadge reads the discuss user even for anonymous comments, so that user must be
        // non-null in every case.
        loadBadge();
    }

    private void loadBadge() {

        // 这里为徽章控件设置图片
        String[] img = mComment.getDiscussUser().getHonor();

        // With no honor array, the method returns before hiding anything, so the badges keep
        // whatever visibility the previous content left.
        if (img == null) {
            return;
        }

        mTopBadge1.setVisibility(View.GONE);
        mTopBadge2.setVisibility(View.GONE);
        mTopBadge3.setVisibility(View.GONE);

        // The cases have no break and fall through. Length 3 fills badges 3, 2 and 1, length 2
        // fills 2 and 1, and length 1 fills only badge 1. Length 0 or more than 3 leaves all three
        // hidden.
        switch (img.length) {
            case 3:
                ImageLoaderUtil.loadImageForEmptyGone(img[2], mTopBadge3);
                mTopBadge3.setVisibility(View.VISIBLE);
            case 2:
                ImageLoaderUtil.loadImageForEmptyGone(img[1], mTopBadge2);
                mTopBadge2.setVisibility(View.VISIBLE);
            case 1:
                ImageLoaderUtil.loadImageForEmptyGone(img[0], mTopBadge1);
                mTopBadge1.setVisibility(View.VISIBLE);
            default:
                break;
        }
    }

    /**
     * Redraws only the like icon and count from mComment. The comment's like flag and count must
     * already hold the new values, because nothing else is reloaded here.
     */
    public void refreshZan() {
        mZanBtn.setImageResource(mComment.isLike() ? R.drawable.comment_zan_sel : R.drawable.comment_zan_unsel);
        mTvZanNum.setText(String.valueOf(mComment.getLikesNum()));
    }

    @SuppressWarnings("unused")
    @OnClick({R.id.zan_btn, R.id.tv_zan_num})
    public void OnClickZan(View view) {
        // A user who is not logged in gets the need-login message, and no listener call is made.
        boolean oauth = BVApplication.getAppComponent().getAccount().isOauth();
        if (!oauth) {
            PrintUtils.showSuggest(needLogin);
            return;
        }
        // The current like state picks the call: not liked calls clickZan, liked calls cancelZan,
        // each with this view and the comment's discuss id. mListener must be set by then, and
        // mComment is not changed here.
        if (!mComment.isLike()) {
            mListener.clickZan(this, mComment.getDiscussId());
        } else {
            mListener.cancelZan(this, mComment.getDiscussId());
        }
    }

    //头像点击
    @SuppressWarnings("unused")
    @OnClick({R.id.top_avatar_img, R.id.top_avatar_name})
    public void clickAvatar(View view) {
        // The profile opens for the discuss user of the comment held at tap time, with that user's
        // id in the OTHERID extra.
        Intent intent = new Intent(getContext(), UserDetailActivity.class);
        intent.putExtra("OTHERID", mComment.getDiscussUser().getUserId());
        getContext().startActivity(intent);
    }


    public void setCommentListener(CommentListener listen) {
        mListener = listen;
    }
}
