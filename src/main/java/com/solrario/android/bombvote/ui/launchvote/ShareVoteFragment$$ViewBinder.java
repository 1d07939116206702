/*
 * Wires ShareVoteFragment to its layout: the back bar goes into backView, the five share buttons
 * all call onShareClick with the tapped view, and the skip view calls onSkip. Every handler is a
 * DebouncingOnClickListener, which drops a click that follows another too quickly, so one double
 * tap cannot share twice. findRequiredView throws when an id is missing from the inflated layout.
 */
package com.solrario.android.bombvote.ui.launchvote;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.view.BackView;

public class ShareVoteFragment$$ViewBinder<T extends ShareVoteFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'backView'");
    target.backView = finder.castView(view, R.id.back, "field 'backView'");
    // The tapped view p0 is passed on unchanged, because onShareClick reads its id to pick qq,
    // wechat, copy, weibo or moments.
    view = finder.findRequiredView(source, R.id.qq, "method 'onShareClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onShareClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wechat, "method 'onShareClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onShareClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.copy, "method 'onShareClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onShareClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sina_weibo, "method 'onShareClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onShareClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wechat_moments, "method 'onShareClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onShareClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.skipView, "method 'onSkip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSkip();
      }
    });
  }

  /**
   * backView is the only bound field; the click handlers live on the views themselves and are not
   * removed here.
   */
  @Override public void unbind(T target) {
    target.backView = null;
  }
}
