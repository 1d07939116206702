/*
 * Fills a VoteView's view fields, click handlers and resource values from a view hierarchy, and
 * clears the view fields again. VoteView.init calls ButterKnife.bind(this, mSelf), so source is
 * the layout just inflated into the VoteView. Each lookup goes through the Finder, is cast to the
 * field's type and is stored on the target. unbind nulls the view fields so the target stops
 * holding those views.
 */
package com.solrario.android.bombvote.view;

import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrario.android.bombvote.R;

import me.drakeet.labelview.LabelView;

public class VoteView$$ViewBinder<T extends VoteView> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent, so both
        // layouts VoteView can inflate must contain every required id used here.
        view = finder.findRequiredView(source, R.id.top_avatar_img, "field 'mTopAvatarImg' and method 'onClickAvatar'");
        target.mTopAvatarImg = finder.castView(view, R.id.top_avatar_img, "field 'mTopAvatarImg'");
        // The avatar image and the name share one handler, so a tap on either calls onClickAvatar.
        // The debouncing listener drops further clicks until it re-enables itself.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAvatar();
            }
        });
        view = finder.findRequiredView(source, R.id.top_avatar_name, "field 'mTopAvatarName' and method 'onClickAvatar'");
        target.mTopAvatarName = finder.castView(view, R.id.top_avatar_name, "field 'mTopAvatarName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAvatar();
            }
        });
        view = finder.findRequiredView(source, R.id.top_badge1, "field 'mTopBadge1'");
        target.mTopBadge1 = finder.castView(view, R.id.top_badge1, "field 'mTopBadge1'");
        view = finder.findRequiredView(source, R.id.top_badge2, "field 'mTopBadge2'");
        target.mTopBadge2 = finder.castView(view, R.id.top_badge2, "field 'mTopBadge2'");
        view = finder.findRequiredView(source, R.id.top_badge3, "field 'mTopBadge3'");
        target.mTopBadge3 = finder.castView(view, R.id.top_badge3, "field 'mTopBadge3'");
        view = finder.findRequiredView(source, R.id.top_share_btn, "field 'mTopShareBtn' and method 'onClickShare'");
        target.mTopShareBtn = finder.castView(view, R.id.top_share_btn, "field 'mTopShareBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickShare();
            }
        });
        view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
        target.mIndicator = finder.castView(view, R.id.indicator, "field 'mIndicator'");
        view = finder.findRequiredView(source, R.id.option_view, "field 'mOptionView'");
        target.mOptionView = finder.castView(view, R.id.option_view, "field 'mOptionView'");
        view = finder.findRequiredView(source, R.id.all_comment_num, "field 'mAllCommentNum'");
        target.mAllCommentNum = finder.castView(view, R.id.all_comment_num, "field 'mAllCommentNum'");
        view = finder.findRequiredView(source, R.id.place_tv, "field 'mPlaceTv'");
        target.mPlaceTv = finder.castView(view, R.id.place_tv, "field 'mPlaceTv'");
        // more_btn is looked up as optional. When the inflated layout lacks it, view is null, no
        // field is set and no listener is attached, so clickMore is reachable only where the
        // button exists.
        view = finder.findOptionalView(source, R.id.more_btn, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.clickMore();
                }
            });
        }
        // Resource values are read through the source's context and copied into plain fields, once
        // per bind.
        Resources res = finder.getContext(source).getResources();
        target.lightBlack = res.getColor(R.color.light_black);
        target.accusation = res.getString(R.string.comment_dialog_accusation);
    }

    @Override
    public void unbind(final T target) {
        // Only view references are cleared; lightBlack, accusation and the click listeners already
        // attached stay as they are.
        target.mTopAvatarImg = null;
        target.mTopAvatarName = null;
        target.mTopBadge1 = null;
        target.mTopBadge2 = null;
        target.mTopBadge3 = null;
        target.mTopShareBtn = null;
        target.mViewPager = null;
        target.mIndicator = null;
        target.mOptionView = null;
        target.mAllCommentNum = null;
        target.mPlaceTv = null;
    }
}
