/*
 * Binds the views and the string resource that IndividualFragment reads, and wires its four click
 * handlers, using ButterKnife lookups against a given source view or activity. bind looks up each
 * id with findRequiredView, which fails when the layout lacks that id, and then casts the view to
 * the field's declared type. Each click target gets a DebouncingOnClickListener, so a quick
 * repeated tap is dropped before it reaches the fragment. unbind clears only the eight view
 * fields, so the click listeners and loginHint are left as they are.
 */
package com.solrario.android.bombvote.ui.individual;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrario.android.bombvote.R;

public class IndividualFragment$$ViewBinder<T extends IndividualFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The order of the lookups does not matter, but every id must exist in the layout being bound.
   * The description string passed to each lookup appears in the failure message and names the
   * field or method that needed it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.individual_vote_not_login, "field 'individualVoteNotLogin'");
    target.individualVoteNotLogin = finder.castView(view, R.id.individual_vote_not_login, "field 'individualVoteNotLogin'");
    view = finder.findRequiredView(source, R.id.individual_follow_not_login, "field 'individualFollowNotLogin'");
    target.individualFollowNotLogin = finder.castView(view, R.id.individual_follow_not_login, "field 'individualFollowNotLogin'");
    view = finder.findRequiredView(source, R.id.individual_new_follow_num, "field 'individualNewFollowNum'");
    target.individualNewFollowNum = finder.castView(view, R.id.individual_new_follow_num, "field 'individualNewFollowNum'");
    view = finder.findRequiredView(source, R.id.top_badge1, "field 'mTopBadge1'");
    target.mTopBadge1 = finder.castView(view, R.id.top_badge1, "field 'mTopBadge1'");
    view = finder.findRequiredView(source, R.id.top_badge2, "field 'mTopBadge2'");
    target.mTopBadge2 = finder.castView(view, R.id.top_badge2, "field 'mTopBadge2'");
    view = finder.findRequiredView(source, R.id.top_badge3, "field 'mTopBadge3'");
    target.mTopBadge3 = finder.castView(view, R.id.top_badge3, "field 'mTopBadge3'");
    view = finder.findRequiredView(source, R.id.individual_avatar, "field 'individualAvatar'");
    target.individualAvatar = finder.castView(view, R.id.individual_avatar, "field 'individualAvatar'");
    view = finder.findRequiredView(source, R.id.individual_nickname, "field 'individualNickname'");
    target.individualNickname = finder.castView(view, R.id.individual_nickname, "field 'individualNickname'");
    view = finder.findRequiredView(source, R.id.individual_vote, "method 'voteClick'");
    // The click views are looked up only to attach listeners and no field keeps them, which is why
    // unbind has nothing to clear for them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.voteClick();
      }
    });
    view = finder.findRequiredView(source, R.id.individual_follow, "method 'followClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.followClick();
      }
    });
    view = finder.findRequiredView(source, R.id.individual_user, "method 'avatarClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.avatarClick();
      }
    });
    view = finder.findRequiredView(source, R.id.individual_settings, "method 'settingsClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.settingsClick();
      }
    });
    // loginHint is read from resources through the source's context rather than found as a view,
    // so it is set even though no view carries it.
    target.loginHint = finder.getContext(source).getResources().getString(R.string.login_is_a_virtue);
  }

  /**
   * Clearing the fields drops the fragment's references to the torn-down views. Any display method
   * on the fragment called after this would reach these nulls.
   */
  @Override public void unbind(T target) {
    target.individualVoteNotLogin = null;
    target.individualFollowNotLogin = null;
    target.individualNewFollowNum = null;
    target.mTopBadge1 = null;
    target.mTopBadge2 = null;
    target.mTopBadge3 = null;
    target.individualAvatar = null;
    target.individualNickname = null;
  }
}
