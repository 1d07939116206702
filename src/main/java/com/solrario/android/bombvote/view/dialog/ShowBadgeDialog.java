/*
 * A full-screen dialog that pages through a list of badges in a ViewPager, with a circle indicator
 * showing the current page. The canShare flag goes to BadgePagerAdapter when the pager is built in
 * onCreate. onCreate runs on the first show, so the flag and list must be final by then. The
 * constructors that take Badge entities convert each one to a BadgeInfo and choose the lit or
 * default image from a set of codes.
 */
package com.solrario.android.bombvote.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.bo.entity.Badge;
import com.solrario.android.bombvote.domain.pojo.BadgeInfo;
import com.solrario.android.bombvote.ui.adapter.BadgePagerAdapter;
import com.solrario.android.bombvote.view.CircleIndicator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ShowBadgeDialog extends Dialog {
    @Bind(R.id.close_btn)
    ImageView closeBtn;
    private BadgePagerAdapter mAdapter;
    private Activity mActivity;
    private List<BadgeInfo> mBadgeInfos;
    private boolean mCanShare;

    @Bind(R.id.show_badge_viewpager)
    ViewPager showBadgeViewpager;
    @Bind(R.id.badge_indicator)
    CircleIndicator badgeIndicator;

    /**
     * The list is kept as given, and its size when onCreate runs sets the number of indicator
     * dots.
     */
    public ShowBadgeDialog(Activity context, boolean canShare, List<BadgeInfo> badgeInfos) {
        super(context, R.style.FullScreenDialog);
        mActivity = context;
        mCanShare = canShare;
        mBadgeInfos = badgeInfos;
    }

    /** Older callers: badges of the older store; those whose code is in codes show lit. */
    public ShowBadgeDialog(Activity context, List<Badge> badges, Set<String> codes, String userid) {
        // Starts from an empty list with sharing off, then appends one BadgeInfo per Badge in list
        // order.
        this(context, false, new ArrayList<BadgeInfo>());
        for (Badge badge : badges) {
            BadgeInfo info = new BadgeInfo();
            info.setCode(badge.getCode());
            info.setBadgeName(badge.getBadge_name());
            info.setIntro(badge.getIntro());
            // With codes {"a"}, badge "a" gets its highlight image and badge "b" its default
            // image.
            info.setModalImg(codes.contains(badge.getCode()) ? badge.getHighlight_img() : badge.getDefault_img());
            mBadgeInfos.add(info);
        }
    }

    /** Older callers: badges a user has earned, all shown lit. */
    public ShowBadgeDialog(Activity context, List<Badge> badges, String userid) {
        // Every badge's own code is in the set, so each one is shown lit.
        this(context, badges, codes(badges), userid);
    }

    private static Set<String> codes(List<Badge> badges) {
        // A HashSet keeps one copy of each code, however many badges share it.
        Set<String> codes = new HashSet<>();
        for (Badge badge : badges) {
            codes.add(badge.getCode());
        }
        return codes;
    }

    /** Older callers: 1 for badges just earned, which may be shared. */
    public void show(int earned) {
        // Any value other than 1 turns sharing off. This must run before the first show, because
        // the adapter reads the flag in onCreate.
        mCanShare = earned == 1;
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_badge);
        // Tapping outside the content also closes the dialog, like the close button.
        setCanceledOnTouchOutside(true);
        // Must follow setContentView so the bound ids resolve, and must precede initPager, which
        // uses the bound views.
        ButterKnife.bind(this);
        initPager();
    }

    private void initPager(){
        mAdapter = new BadgePagerAdapter(mActivity, mCanShare, mBadgeInfos);
        showBadgeViewpager.setAdapter(mAdapter);
        // An empty badge list gives zero dots and an empty pager.
        badgeIndicator.setCount(mBadgeInfos.size());
        badgeIndicator.setPagerLisener(showBadgeViewpager);
    }

    @OnClick(R.id.close_btn)
    public void onClick() {
        dismiss();
    }
}
