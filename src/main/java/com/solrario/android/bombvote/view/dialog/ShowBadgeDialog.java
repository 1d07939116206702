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
import com.solrario.android.bombvote.domain.pojo.BadgeInfo;
import com.solrario.android.bombvote.ui.adapter.BadgePagerAdapter;
import com.solrario.android.bombvote.view.CircleIndicator;

import java.util.List;

/**
 * Full-screen pager of badges with an indicator. Closed by the close button or by a tap outside
 * the content.
 */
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

    public ShowBadgeDialog(Activity context, boolean canShare, List<BadgeInfo> badgeInfos) {
        super(context, R.style.FullScreenDialog);
        mActivity = context;
        mCanShare = canShare;
        mBadgeInfos = badgeInfos;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_badge);
        setCanceledOnTouchOutside(true);
        // Binding must come before initPager, which uses the bound pager and indicator.
        ButterKnife.bind(this);
        initPager();
    }

    private void initPager(){
        mAdapter = new BadgePagerAdapter(mActivity, mCanShare, mBadgeInfos);
        showBadgeViewpager.setAdapter(mAdapter);
        // The indicator count is taken once from the list. mBadgeInfos must be non-null, and later
        // size changes are not reflected in it.
        badgeIndicator.setCount(mBadgeInfos.size());
        badgeIndicator.setPagerLisener(showBadgeViewpager);
    }

    @OnClick(R.id.close_btn)
    public void onClick() {
        dismiss();
    }
}
