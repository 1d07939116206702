/*
 * Binds the three views ShowBadgeDialog declares with @Bind. It also sends clicks on the close
 * button to the dialog's onClick(). castView checks each found view against the field's type,
 * using the description string in its error message.
 */
package com.solrario.android.bombvote.view.dialog;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.view.CircleIndicator;

public class ShowBadgeDialog$$ViewBinder<T extends ShowBadgeDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A single lookup serves both the closeBtn field and its click listener.
    view = (View) finder.findRequiredView(source, R.id.close_btn, "field 'closeBtn' and method 'onClick'");
    target.closeBtn = (ImageView) finder.castView(view, R.id.close_btn, "field 'closeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.show_badge_viewpager, "field 'showBadgeViewpager'");
    target.showBadgeViewpager = (ViewPager) finder.castView(view, R.id.show_badge_viewpager, "field 'showBadgeViewpager'");
    view = (View) finder.findRequiredView(source, R.id.badge_indicator, "field 'badgeIndicator'");
    target.badgeIndicator = (CircleIndicator) finder.castView(view, R.id.badge_indicator, "field 'badgeIndicator'");
  }

  @Override
  public void unbind(T target) {
    // Clears all three fields so the dialog holds no views once unbound.
    target.closeBtn = null;
    target.showBadgeViewpager = null;
    target.badgeIndicator = null;
  }
}
