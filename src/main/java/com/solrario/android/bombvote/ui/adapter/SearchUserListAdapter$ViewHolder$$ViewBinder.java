/*
 * Binds the eight views of a search-result user row into the holder's fields: avatar, nickname,
 * three badge slots and three LabelView counters for follows, fans and votes. bind looks up each
 * id with findRequiredView and casts it to the field's type, and unbind sets every field back to
 * null.
 */
package com.solrario.android.bombvote.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrario.android.bombvote.R;

import me.drakeet.labelview.LabelView;

public class SearchUserListAdapter$ViewHolder$$ViewBinder<T extends SearchUserListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted field name, and a view of another
    // type fails the cast, so the row layout must hold all eight ids with matching types.
    view = finder.findRequiredView(source, R.id.search_user_head, "field 'searchUserHead'");
    target.searchUserHead = finder.castView(view, R.id.search_user_head, "field 'searchUserHead'");
    view = finder.findRequiredView(source, R.id.search_user_nickname, "field 'searchUserNickname'");
    target.searchUserNickname = finder.castView(view, R.id.search_user_nickname, "field 'searchUserNickname'");
    view = finder.findRequiredView(source, R.id.top_badge1, "field 'topBadge1'");
    target.topBadge1 = finder.castView(view, R.id.top_badge1, "field 'topBadge1'");
    view = finder.findRequiredView(source, R.id.top_badge2, "field 'topBadge2'");
    target.topBadge2 = finder.castView(view, R.id.top_badge2, "field 'topBadge2'");
    view = finder.findRequiredView(source, R.id.top_badge3, "field 'topBadge3'");
    target.topBadge3 = finder.castView(view, R.id.top_badge3, "field 'topBadge3'");
    // The three counters are LabelView widgets, cast here like the ImageView and TextView fields
    // above.
    view = finder.findRequiredView(source, R.id.search_user_follow, "field 'searchUserFollow'");
    target.searchUserFollow = finder.castView(view, R.id.search_user_follow, "field 'searchUserFollow'");
    view = finder.findRequiredView(source, R.id.search_user_fans, "field 'searchUserFans'");
    target.searchUserFans = finder.castView(view, R.id.search_user_fans, "field 'searchUserFans'");
    view = finder.findRequiredView(source, R.id.search_user_vote, "field 'searchUserVote'");
    target.searchUserVote = finder.castView(view, R.id.search_user_vote, "field 'searchUserVote'");
  }

  @Override
  public void unbind(T target) {
    target.searchUserHead = null;
    target.searchUserNickname = null;
    target.topBadge1 = null;
    target.topBadge2 = null;
    target.topBadge3 = null;
    target.searchUserFollow = null;
    target.searchUserFans = null;
    target.searchUserVote = null;
  }
}
