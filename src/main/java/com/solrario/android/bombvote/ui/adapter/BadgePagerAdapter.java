/*
 * ViewPager adapter with one page per BadgeInfo. Each page shows the badge's name, intro and
 * image, and when sharing is enabled it also shows a button that opens ShareDialog for that badge.
 * Pages are inflated in instantiateItem, added to the container, and removed again in destroyItem.
 */
package com.solrario.android.bombvote.ui.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrario.android.bombvote.BVApplication;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.domain.pojo.BadgeInfo;
import com.solrario.android.bombvote.util.ImageLoaderUtil;
import com.solrario.android.bombvote.view.dialog.ShareDialog;

import java.util.List;

/**
 * 展示badge的Viewpager的adapter
 */
public class BadgePagerAdapter extends PagerAdapter {
    List<BadgeInfo> mBadgeInfoList;
    private Activity mActivity;
    /**
     * These view fields are overwritten by each instantiateItem call, so they refer only to the
     * most recently created page, not necessarily the page on screen.
     */
    private TextView badgeIntro;
    private TextView badgeName;
    private ImageView badgeImg;
    private ImageView badgeBtn;
    private boolean mCanshare = false;

    public BadgePagerAdapter(Activity activity, boolean share, List<BadgeInfo> infos) {
        mActivity = activity;
        mCanshare = share;
        mBadgeInfoList = infos;
    }

    @Override
    public int getCount() {
        return mBadgeInfoList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key object, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_show_badge, container,false);

        badgeIntro = (TextView) view.findViewById(R.id.item_badge_intro);
        badgeName = (TextView) view.findViewById(R.id.item_badge_name);
        badgeImg = (ImageView) view.findViewById(R.id.item_badge_img);
        badgeBtn = (ImageView) view.findViewById(R.id.badge_share_btn);

        BadgeInfo badgeInfo = mBadgeInfoList.get(position);
        badgeName.setText(badgeInfo.getBadgeName());
        badgeIntro.setText(badgeInfo.getIntro());
        ImageLoaderUtil.loadBadge(badgeInfo.getModalImg(),badgeImg);
        // When sharing is off the button is hidden, but its click listener is still attached
        // below.
        if(mCanshare){
            badgeBtn.setVisibility(View.VISIBLE);
        }else {
            badgeBtn.setVisibility(View.GONE);
        }
        // The lambda captures this page's local badgeInfo, so each page shares its own badge even
        // though the view fields are shared. The share link carries the badge code and the
        // signed-in account's user id, and the title uses that account's nickname.
        badgeBtn.setOnClickListener( view1 -> {
            // 触发分享
            ShareDialog shareDialog = new ShareDialog(mActivity,"http://share.example/badge?code=" + badgeInfo.getCode() + "&userid=" + BVApplication.getAppComponent().getAccount().getUserId());
            shareDialog.setContent("Hi,Brother!我在爆炸投中获得了"+badgeInfo.getBadgeName()+"哦，我并没有嘚瑟呀呀呀");
            shareDialog.setTitle("爆炸投--我是"+BVApplication.getAppComponent().getAccount().getUser().getNickname());
            shareDialog.setImgUrl(badgeInfo.getModalImg());
            shareDialog.show();
        });
        // The page is added to the container before it is returned, as PagerAdapter expects for
        // pages that destroyItem later removes.
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }
}
