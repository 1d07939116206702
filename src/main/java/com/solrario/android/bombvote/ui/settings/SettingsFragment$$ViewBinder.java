/*
 * Wires a SettingsFragment to its inflated layout. bind looks up each required view by id, casts
 * and stores four view fields, attaches debounced click listeners that call seven handler methods
 * on the fragment, and then reads three strings from the context's resources into the fragment's
 * string fields. unbind clears only the view fields. Each lookup passes a description naming the
 * field or method, which ButterKnife puts in the error it raises when the view is missing. The
 * fragment must be bound before any of its view fields are read.
 */
package com.solrario.android.bombvote.ui.settings;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrario.android.bombvote.R;

public class SettingsFragment$$ViewBinder<T extends SettingsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single local view is reused for every lookup, so each listener is attached before the
    // next lookup replaces it.
    view = finder.findRequiredView(source, R.id.settings_phone_num, "field 'settingsPhoneNum'");
    target.settingsPhoneNum = finder.castView(view, R.id.settings_phone_num, "field 'settingsPhoneNum'");
    // This one view is both the logOutButton field and the logOut click target, so the listener
    // below goes on the view that was just cast.
    view = finder.findRequiredView(source, R.id.settings_logout_button, "field 'logOutButton' and method 'logOut'");
    target.logOutButton = finder.castView(view, R.id.settings_logout_button, "field 'logOutButton'");
    // The debouncing listener ignores repeat clicks that arrive in quick succession, so rapid taps
    // run logOut only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logOut();
      }
    });
    view = finder.findRequiredView(source, R.id.setting_pwd_not_login, "field 'settingPwdNotLogin'");
    target.settingPwdNotLogin = finder.castView(view, R.id.setting_pwd_not_login, "field 'settingPwdNotLogin'");
    view = finder.findRequiredView(source, R.id.setting_phont_not_login, "field 'settingPhontNotLogin'");
    target.settingPhontNotLogin = finder.castView(view, R.id.setting_phont_not_login, "field 'settingPhontNotLogin'");
    // Views bound only for a method are not stored on the target; the local is used just to attach
    // the listener.
    view = finder.findRequiredView(source, R.id.settings_abount_us, "method 'aboutUs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.aboutUs();
      }
    });
    view = finder.findRequiredView(source, R.id.settings_change_password, "method 'changePassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePassword();
      }
    });
    view = finder.findRequiredView(source, R.id.settings_change_phone_num, "method 'changePhoneNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePhoneNum();
      }
    });
    view = finder.findRequiredView(source, R.id.settings_feedback, "method 'feedBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feedBack();
      }
    });
    view = finder.findRequiredView(source, R.id.settings_good_comment, "method 'goodComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goodComment();
      }
    });
    view = finder.findRequiredView(source, R.id.settings_tell_friends, "method 'tellFriends'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tellFriends();
      }
    });
    // The strings come from the source's context rather than from any bound view.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.login = res.getString(R.string.login);
    target.exitAccount = res.getString(R.string.exit_account);
    target.loginHint = res.getString(R.string.login_is_a_virtue);
  }

  /**
   * The three string fields keep their values, and listeners stay on the views; only the view
   * references are dropped.
   */
  @Override public void unbind(T target) {
    target.settingsPhoneNum = null;
    target.logOutButton = null;
    target.settingPwdNotLogin = null;
    target.settingPhontNotLogin = null;
  }
}
