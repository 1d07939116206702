/*
 * Wires UserDetailActivity's annotated fields to views found under a source object and fills its
 * string fields from resources. bind looks up each id with findRequiredView and casts it to the
 * field's declared widget type. For the avatar, message and follow views, bind also attaches a
 * click listener that calls back into the target. unbind nulls every view field that bind set but
 * leaves the strings, so bind must run before the target reads any of these fields.
 */
package com.solrario.android.bombvote.ui.individual;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.view.RadarView;

public class UserDetailActivity$$ViewBinder<T extends UserDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: if an id is missing under source, or the view has a different class
   * from the field, ButterKnife fails with an exception carrying the quoted description. A layout
   * change that drops or retypes one of these views therefore shows up here at bind time rather
   * than as a null later.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One view serves both the field and the headClick handler, which is why its description names
    // both. The field is assigned before the listener is attached, so the reference is in place by
    // the time any click arrives.
    view = (View) finder.findRequiredView(source, R.id.detail_avatar, "field 'detailAvatar' and method 'headClick'");
    target.detailAvatar = (ImageView) finder.castView(view, R.id.detail_avatar, "field 'detailAvatar'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap runs headClick
    // once. target is declared final so this inner listener can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.headClick();
      }
    });
    // Fields that have no handler need only the find-and-cast pair.
    view = (View) finder.findRequiredView(source, R.id.user_detail_nickname, "field 'userDetailNickname'");
    target.userDetailNickname = (TextView) finder.castView(view, R.id.user_detail_nickname, "field 'userDetailNickname'");
    view = (View) finder.findRequiredView(source, R.id.top_badge1, "field 'mTopBadge1'");
    target.mTopBadge1 = (ImageView) finder.castView(view, R.id.top_badge1, "field 'mTopBadge1'");
    view = (View) finder.findRequiredView(source, R.id.top_badge2, "field 'mTopBadge2'");
    target.mTopBadge2 = (ImageView) finder.castView(view, R.id.top_badge2, "field 'mTopBadge2'");
    view = (View) finder.findRequiredView(source, R.id.top_badge3, "field 'mTopBadge3'");
    target.mTopBadge3 = (ImageView) finder.castView(view, R.id.top_badge3, "field 'mTopBadge3'");
    view = (View) finder.findRequiredView(source, R.id.user_detail_message, "field 'userDetailMessage' and method 'clikcMessage'");
    // The view is cast to LinearLayout, so the whole row, not an inner child, receives the click
    // that calls clikcMessage.
    target.userDetailMessage = (LinearLayout) finder.castView(view, R.id.user_detail_message, "field 'userDetailMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clikcMessage();
      }
    });
    // As with the message row, the follow row's click goes to clickFollow; the checked-state view
    // it reads and toggles is bound separately just below.
    view = (View) finder.findRequiredView(source, R.id.user_detail_follow, "field 'userDetailFollow' and method 'clickFollow'");
    target.userDetailFollow = (LinearLayout) finder.castView(view, R.id.user_detail_follow, "field 'userDetailFollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickFollow();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.user_detail_follow_check, "field 'userDetailFollowCheck'");
    target.userDetailFollowCheck = (CheckedTextView) finder.castView(view, R.id.user_detail_follow_check, "field 'userDetailFollowCheck'");
    // The id view2 holds the RadarView. The twelve views that follow pair a radarImgN label with a
    // radarTvN label for six axes, and all of them are cast to TextView.
    view = (View) finder.findRequiredView(source, R.id.view2, "field 'viewRadar'");
    target.viewRadar = (RadarView) finder.castView(view, R.id.view2, "field 'viewRadar'");
    view = (View) finder.findRequiredView(source, R.id.radar_img1, "field 'radarImg1'");
    target.radarImg1 = (TextView) finder.castView(view, R.id.radar_img1, "field 'radarImg1'");
    view = (View) finder.findRequiredView(source, R.id.radar_tv1, "field 'radarTv1'");
    target.radarTv1 = (TextView) finder.castView(view, R.id.radar_tv1, "field 'radarTv1'");
    view = (View) finder.findRequiredView(source, R.id.radar_img2, "field 'radarImg2'");
    target.radarImg2 = (TextView) finder.castView(view, R.id.radar_img2, "field 'radarImg2'");
    view = (View) finder.findRequiredView(source, R.id.radar_tv2, "field 'radarTv2'");
    target.radarTv2 = (TextView) finder.castView(view, R.id.radar_tv2, "field 'radarTv2'");
    view = (View) finder.findRequiredView(source, R.id.radar_img3, "field 'radarImg3'");
    target.radarImg3 = (TextView) finder.castView(view, R.id.radar_img3, "field 'radarImg3'");
    view = (View) finder.findRequiredView(source, R.id.radar_tv3, "field 'radarTv3'");
    target.radarTv3 = (TextView) finder.castView(view, R.id.radar_tv3, "field 'radarTv3'");
    view = (View) finder.findRequiredView(source, R.id.radar_img4, "field 'radarImg4'");
    target.radarImg4 = (TextView) finder.castView(view, R.id.radar_img4, "field 'radarImg4'");
    view = (View) finder.findRequiredView(source, R.id.radar_tv4, "field 'radarTv4'");
    target.radarTv4 = (TextView) finder.castView(view, R.id.radar_tv4, "field 'radarTv4'");
    view = (View) finder.findRequiredView(source, R.id.radar_img5, "field 'radarImg5'");
    target.radarImg5 = (TextView) finder.castView(view, R.id.radar_img5, "field 'radarImg5'");
    view = (View) finder.findRequiredView(source, R.id.radar_tv5, "field 'radarTv5'");
    target.radarTv5 = (TextView) finder.castView(view, R.id.radar_tv5, "field 'radarTv5'");
    view = (View) finder.findRequiredView(source, R.id.radar_img6, "field 'radarImg6'");
    target.radarImg6 = (TextView) finder.castView(view, R.id.radar_img6, "field 'radarImg6'");
    view = (View) finder.findRequiredView(source, R.id.radar_tv6, "field 'radarTv6'");
    target.radarTv6 = (TextView) finder.castView(view, R.id.radar_tv6, "field 'radarTv6'");
    view = (View) finder.findRequiredView(source, R.id.tx1, "field 'tx1'");
    target.tx1 = (TextView) finder.castView(view, R.id.tx1, "field 'tx1'");
    view = (View) finder.findRequiredView(source, R.id.tx2, "field 'tx2'");
    target.tx2 = (TextView) finder.castView(view, R.id.tx2, "field 'tx2'");
    view = (View) finder.findRequiredView(source, R.id.radar_tip, "field 'radarTip'");
    target.radarTip = (RelativeLayout) finder.castView(view, R.id.radar_tip, "field 'radarTip'");
    view = (View) finder.findRequiredView(source, R.id.badge_list, "field 'badgeList'");
    target.badgeList = (RecyclerView) finder.castView(view, R.id.badge_list, "field 'badgeList'");
    view = (View) finder.findRequiredView(source, R.id.place_tv, "field 'placeTv'");
    target.placeTv = (TextView) finder.castView(view, R.id.place_tv, "field 'placeTv'");
    // empty_view is looked up under source only, so this TextView is a different view from any
    // view with the same id elsewhere in the activity.
    view = (View) finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = (TextView) finder.castView(view, R.id.empty_view, "field 'emptyView'");
    // Strings are read through the context of source, so they follow that context's resources and
    // configuration; unbind does not reset these five fields.
    Resources res = finder.getContext(source).getResources();
    target.follow = res.getString(R.string.follow);
    target.followed = res.getString(R.string.followed);
    target.needLogin = res.getString(R.string.need_login_to_operate);
    target.hisVote = res.getString(R.string.his_vote);
    target.myVote = res.getString(R.string.my_vote);
  }

  /**
   * Clears only the view fields, releasing the target's references into the view tree. The click
   * listeners stay on the views, and any bound view field read after this call is null.
   */
  @Override public void unbind(T target) {
    target.detailAvatar = null;
    target.userDetailNickname = null;
    target.mTopBadge1 = null;
    target.mTopBadge2 = null;
    target.mTopBadge3 = null;
    target.userDetailMessage = null;
    target.userDetailFollow = null;
    target.userDetailFollowCheck = null;
    target.viewRadar = null;
    target.radarImg1 = null;
    target.radarTv1 = null;
    target.radarImg2 = null;
    target.radarTv2 = null;
    target.radarImg3 = null;
    target.radarTv3 = null;
    target.radarImg4 = null;
    target.radarTv4 = null;
    target.radarImg5 = null;
    target.radarTv5 = null;
    target.radarImg6 = null;
    target.radarTv6 = null;
    target.tx1 = null;
    target.tx2 = null;
    target.radarTip = null;
    target.badgeList = null;
    target.placeTv = null;
    target.emptyView = null;
  }
}
