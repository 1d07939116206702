/*
 * Wires a CommentView to the views of its inflated layout. bind looks up each required id in the
 * source, casts it to the target field's type and stores it. For the avatar image and name, and
 * for the like count and like button, it also attaches a click listener that forwards to the
 * target's clickAvatar or OnClickZan. It ends by reading the login-required message from the
 * context's resources into needLogin. unbind clears the fifteen view fields, while needLogin and
 * the attached listeners stay in place. CommentView.init calls ButterKnife.bind after each
 * re-inflation, so bind can run many times on one target, each time pointing the fields at the
 * newly inflated views.
 */
package com.solrario.android.bombvote.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrario.android.bombvote.R;

public class CommentView$$ViewBinder<T extends CommentView>
        implements ButterKnife.ViewBinder<T> {
    /**
     * The single view local is reused for every lookup. The description string names the field
     * and, where one exists, the click method, and ButterKnife uses it in the error it raises when
     * the id is absent. So every id here must exist in whichever comment layout, left or right,
     * was inflated.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target,
                               Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.top_avatar_img,
                "field 'mTopAvatarImg' and method 'clickAvatar'");
        target.mTopAvatarImg =
                finder.castView(view, R.id.top_avatar_img, "field 'mTopAvatarImg'");
        // DebouncingOnClickListener ignores a second click arriving in the same burst, so a quick
        // double tap on the avatar is handed to clickAvatar only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickAvatar(p0);
            }
        });
        // The name shares clickAvatar with the image, so tapping either one opens the same user
        // page.
        view = finder.findRequiredView(source, R.id.top_avatar_name,
                "field 'mTopAvatarName' and method 'clickAvatar'");
        target.mTopAvatarName =
                finder.castView(view, R.id.top_avatar_name, "field 'mTopAvatarName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickAvatar(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.top_badge1, "field 'mTopBadge1'");
        target.mTopBadge1 = finder.castView(view, R.id.top_badge1, "field 'mTopBadge1'");
        view = finder.findRequiredView(source, R.id.top_badge2, "field 'mTopBadge2'");
        target.mTopBadge2 = finder.castView(view, R.id.top_badge2, "field 'mTopBadge2'");
        view = finder.findRequiredView(source, R.id.top_badge3, "field 'mTopBadge3'");
        target.mTopBadge3 = finder.castView(view, R.id.top_badge3, "field 'mTopBadge3'");
        // The like count and the like button both route to OnClickZan, which checks login before
        // choosing between liking and unliking.
        view = finder.findRequiredView(source, R.id.tv_zan_num,
                "field 'mTvZanNum' and method 'OnClickZan'");
        target.mTvZanNum = finder.castView(view, R.id.tv_zan_num, "field 'mTvZanNum'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClickZan(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.zan_btn,
                "field 'mZanBtn' and method 'OnClickZan'");
        target.mZanBtn = finder.castView(view, R.id.zan_btn, "field 'mZanBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClickZan(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_comment, "field 'mTvComment'");
        target.mTvComment = finder.castView(view, R.id.tv_comment, "field 'mTvComment'");
        view = finder.findRequiredView(source, R.id.comment_img, "field 'mCommentImg'");
        target.mCommentImg = finder.castView(view, R.id.comment_img, "field 'mCommentImg'");
        view = finder.findRequiredView(source, R.id.comment_follow,
                "field 'mCommentFollow'");
        target.mCommentFollow =
                finder.castView(view, R.id.comment_follow, "field 'mCommentFollow'");
        view = finder.findRequiredView(source, R.id.comment_reply, "field 'mCommentReply'");
        target.mCommentReply =
                finder.castView(view, R.id.comment_reply, "field 'mCommentReply'");
        view = finder.findRequiredView(source, R.id.comment_reply_img,
                "field 'mCommentReplyImg'");
        target.mCommentReplyImg =
                finder.castView(view, R.id.comment_reply_img, "field 'mCommentReplyImg'");
        view = finder.findRequiredView(source, R.id.comment_container,
                "field 'mCommentContainer'");
        target.mCommentContainer =
                finder.castView(view, R.id.comment_container, "field 'mCommentContainer'");
        view = finder.findRequiredView(source, R.id.tag_container, "field 'mTagContainer'");
        target.mTagContainer =
                finder.castView(view, R.id.tag_container, "field 'mTagContainer'");
        view = finder.findRequiredView(source, R.id.tip_pic, "field 'mTipPic'");
        target.mTipPic = finder.castView(view, R.id.tip_pic, "field 'mTipPic'");
        // The string is resolved from the source's context rather than from a view; it fills the
        // @BindString field of CommentView.
        Context context = finder.getContext(source);
        target.needLogin = context.getResources()
                .getString(R.string.need_login_to_operate);
    }

    @Override public void unbind(T target) {
        target.mTopAvatarImg = null;
        target.mTopAvatarName = null;
        target.mTopBadge1 = null;
        target.mTopBadge2 = null;
        target.mTopBadge3 = null;
        target.mTvZanNum = null;
        target.mZanBtn = null;
        target.mTvComment = null;
        target.mCommentImg = null;
        target.mCommentFollow = null;
        target.mCommentReply = null;
        target.mCommentReplyImg = null;
        target.mCommentContainer = null;
        target.mTagContainer = null;
        target.mTipPic = null;
    }
}
