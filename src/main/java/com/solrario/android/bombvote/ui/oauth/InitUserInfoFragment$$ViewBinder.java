/*
 * Connects InitUserInfoFragment's eight view fields to views in an inflated layout by resource id,
 * and attaches listeners that call back into the fragment. bind must run on an already inflated
 * layout, because every lookup is required and a missing view makes the finder fail with the given
 * description. unbind later clears the fields. Edits in either text field call enableButton, and
 * four clickable views call selectImage, clearNickname, clearPassword and startBombvote.
 */
package com.solrario.android.bombvote.ui.oauth;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrario.android.bombvote.R;

public class InitUserInfoFragment$$ViewBinder<T extends InitUserInfoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The local view is reused for each lookup. Each listener must be attached right after its view
   * is found, before view is reassigned to the next one.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'backView'");
    target.backView = finder.castView(view, R.id.back, "field 'backView'");
    view = finder.findRequiredView(source, R.id.head_camera, "field 'headCamera' and method 'selectImage'");
    target.headCamera = finder.castView(view, R.id.head_camera, "field 'headCamera'");
    // The debouncing listener drops a repeated tap that arrives before the first has been handled,
    // so a quick double tap opens only one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectImage();
      }
    });
      view = finder.findRequiredView(source, R.id.info_nickname, "field 'infoNickname' and method 'enableButton'");
      target.infoNickname = finder.castView(view, R.id.info_nickname, "field 'infoNickname'");
      ((TextView) view).addTextChangedListener(new TextWatcher() {
          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {

          }

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {

          }

          @Override
          public void afterTextChanged(Editable s) {
              target.enableButton();
          }
      });
      view = finder.findRequiredView(source, R.id.info_nickname_clear, "field 'infoNicknameClear' and method 'clearNickname'");
      target.infoNicknameClear = finder.castView(view, R.id.info_nickname_clear, "field 'infoNicknameClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clearNickname();
      }
    });
      view = finder.findRequiredView(source, R.id.info_password, "field 'infoPassword' and method 'enableButton'");
      target.infoPassword = finder.castView(view, R.id.info_password, "field 'infoPassword'");
      ((TextView) view).addTextChangedListener(new TextWatcher() {
          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {

          }

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {

          }

          @Override
          public void afterTextChanged(Editable s) {
              target.enableButton();
          }
      });
      // The cover checkbox gets no listener here; init in the fragment attaches its checked-change
      // handler.
      view = finder.findRequiredView(source, R.id.info_password_cover, "field 'infoPasswordCover'");
      target.infoPasswordCover = finder.castView(view, R.id.info_password_cover, "field 'infoPasswordCover'");
    view = finder.findRequiredView(source, R.id.info_password_clear, "field 'infoPasswordClear' and method 'clearPassword'");
    target.infoPasswordClear = finder.castView(view, R.id.info_password_clear, "field 'infoPasswordClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clearPassword();
      }
    });
    view = finder.findRequiredView(source, R.id.start_bombvote, "field 'startButton' and method 'startBombvote'");
    target.startButton = finder.castView(view, R.id.start_bombvote, "field 'startButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startBombvote();
      }
    });
  }

  /**
   * Only the eight fields are nulled; listeners already set on the views stay attached.
   */
  @Override public void unbind(T target) {
    target.backView = null;
    target.headCamera = null;
    target.infoNickname = null;
    target.infoNicknameClear = null;
    target.infoPassword = null;
    target.infoPasswordCover = null;
    target.infoPasswordClear = null;
    target.startButton = null;
  }
}
