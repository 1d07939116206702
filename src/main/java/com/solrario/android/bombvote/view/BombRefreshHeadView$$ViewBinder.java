/*
 * Wires BombRefreshHeadView's four views from its inflated layout and routes delete-button clicks
 * to the view's clickDelete. mBar stays a plain View and is stored without a cast. unbind nulls
 * the four fields but leaves the click listener on the button.
 */
package com.solrario.android.bombvote.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrario.android.bombvote.R;

public class BombRefreshHeadView$$ViewBinder<T extends com.solrario.android.bombvote.view.BombRefreshHeadView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.introduce_tv, "field 'mIntroduceTv'");
    target.mIntroduceTv = finder.castView(view, R.id.introduce_tv, "field 'mIntroduceTv'");
    view = finder.findRequiredView(source, R.id.bottom_bar, "field 'mBar'");
    target.mBar = view;
    view = finder.findRequiredView(source, R.id.pic_head, "field 'picHead'");
    target.picHead = finder.castView(view, R.id.pic_head, "field 'picHead'");
    view = finder.findRequiredView(source, R.id.delete_btn, "field 'deleteBtn' and method 'clickDelete'");
    target.deleteBtn = finder.castView(view, R.id.delete_btn, "field 'deleteBtn'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap calls clickDelete once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.clickDelete();
        }
      });
  }

  @Override public void unbind(T target) {
    target.mIntroduceTv = null;
    target.mBar = null;
    target.picHead = null;
    target.deleteBtn = null;
  }
}
