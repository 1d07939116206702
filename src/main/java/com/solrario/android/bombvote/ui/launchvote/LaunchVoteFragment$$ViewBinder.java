/*
 * Wires LaunchVoteFragment to its layout for Butter Knife. bind looks up every view the fragment
 * declares by id in source, casts it to the field's type and stores it on the target. It attaches
 * debounced click listeners for the location row, the two option images and the submit button, and
 * reads the two option hint strings from resources. unbind clears the view fields again. The
 * description strings passed to the finder appear in its error message when a view is missing or
 * has the wrong type.
 */
package com.solrario.android.bombvote.ui.launchvote;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.view.BackView;
import com.solrario.android.bombvote.view.FontFitEditText;
import com.solrario.android.bombvote.view.LoadingButton;
import com.solrario.android.bombvote.view.SlideSwitch;

public class LaunchVoteFragment$$ViewBinder<T extends LaunchVoteFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is a required one, so a layout lacking any of these ids makes bind fail rather
   * than leave a field null. The target is captured as final so the click listeners below can call
   * back into it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.backView, "field 'backView'");
    target.backView = finder.castView(view, R.id.backView, "field 'backView'");
    view = finder.findRequiredView(source, R.id.question_text_counter, "field 'launchTextCounter'");
    target.launchTextCounter = finder.castView(view, R.id.question_text_counter, "field 'launchTextCounter'");
    view = finder.findRequiredView(source, R.id.type_radio, "field 'typeRadio'");
    target.typeRadio = finder.castView(view, R.id.type_radio, "field 'typeRadio'");
    view = finder.findRequiredView(source, R.id.type_text, "field 'typeText'");
    target.typeText = finder.castView(view, R.id.type_text, "field 'typeText'");
    view = finder.findRequiredView(source, R.id.option_edit_left, "field 'optionEditLeft'");
    target.optionEditLeft = finder.castView(view, R.id.option_edit_left, "field 'optionEditLeft'");
    view = finder.findRequiredView(source, R.id.option_edit_right, "field 'optionEditRight'");
    target.optionEditRight = finder.castView(view, R.id.option_edit_right, "field 'optionEditRight'");
    view = finder.findRequiredView(source, R.id.view_switcher, "field 'viewSwitcher'");
    target.viewSwitcher = finder.castView(view, R.id.view_switcher, "field 'viewSwitcher'");
    view = finder.findRequiredView(source, R.id.lbs_icon, "field 'lbsIcon'");
    target.lbsIcon = finder.castView(view, R.id.lbs_icon, "field 'lbsIcon'");
    // The same view serves as both a field and a click target, so its description names the field
    // and the method.
    view = finder.findRequiredView(source, R.id.lbs_layout, "field 'lbsButton' and method 'openLbs'");
    target.lbsButton = finder.castView(view, R.id.lbs_layout, "field 'lbsButton'");
    // DebouncingOnClickListener drops rapid repeat taps, so the location picker is not opened
    // twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openLbs();
      }
    });
    view = finder.findRequiredView(source, R.id.anonymous_icon, "field 'anonymousIcon'");
    target.anonymousIcon = finder.castView(view, R.id.anonymous_icon, "field 'anonymousIcon'");
    view = finder.findRequiredView(source, R.id.anonymous_switch, "field 'anonymousSwitch'");
    target.anonymousSwitch = finder.castView(view, R.id.anonymous_switch, "field 'anonymousSwitch'");
    view = finder.findRequiredView(source, R.id.anonymous_text, "field 'anonymousText'");
    target.anonymousText = finder.castView(view, R.id.anonymous_text, "field 'anonymousText'");
    view = finder.findRequiredView(source, R.id.lbs_text, "field 'lbsText'");
    target.lbsText = finder.castView(view, R.id.lbs_text, "field 'lbsText'");
    // Both option images call selectPhotos and pass the clicked view, so the fragment can tell
    // left from right by the view's id.
    view = finder.findRequiredView(source, R.id.option_image_left, "field 'optionImageLeft' and method 'selectPhotos'");
    target.optionImageLeft = finder.castView(view, R.id.option_image_left, "field 'optionImageLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectPhotos(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.option_image_right, "field 'optionImageRight' and method 'selectPhotos'");
    target.optionImageRight = finder.castView(view, R.id.option_image_right, "field 'optionImageRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectPhotos(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_left_close, "field 'imgLeftClose'");
    // These two fields are declared as plain View, so no cast is needed and the found view is
    // stored directly.
    target.imgLeftClose = view;
    view = finder.findRequiredView(source, R.id.img_right_close, "field 'imgRightClose'");
    target.imgRightClose = view;
    view = finder.findRequiredView(source, R.id.question_text, "field 'questionText'");
    target.questionText = finder.castView(view, R.id.question_text, "field 'questionText'");
    view = finder.findRequiredView(source, R.id.lauch_vote, "field 'mSubmitBtn' and method 'submitVote'");
    target.mSubmitBtn = finder.castView(view, R.id.lauch_vote, "field 'mSubmitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submitVote();
      }
    });
    view = finder.findRequiredView(source, R.id.img_container, "field 'mImgContainer'");
    target.mImgContainer = finder.castView(view, R.id.img_container, "field 'mImgContainer'");
    // The hint strings come from the context behind source, not from the layout, so they are plain
    // strings rather than views.
    Resources res = finder.getContext(source).getResources();
    target.leftHint = res.getString(R.string.write_option_one);
    target.rightHint = res.getString(R.string.write_option_two);
  }

  /**
   * unbind clears only the view fields. leftHint and rightHint are strings with no link to the
   * layout, so they stay set.
   */
  @Override public void unbind(T target) {
    target.backView = null;
    target.launchTextCounter = null;
    target.typeRadio = null;
    target.typeText = null;
    target.optionEditLeft = null;
    target.optionEditRight = null;
    target.viewSwitcher = null;
    target.lbsIcon = null;
    target.lbsButton = null;
    target.anonymousIcon = null;
    target.anonymousSwitch = null;
    target.anonymousText = null;
    target.lbsText = null;
    target.optionImageLeft = null;
    target.optionImageRight = null;
    target.imgLeftClose = null;
    target.imgRightClose = null;
    target.questionText = null;
    target.mSubmitBtn = null;
    target.mImgContainer = null;
  }
}
