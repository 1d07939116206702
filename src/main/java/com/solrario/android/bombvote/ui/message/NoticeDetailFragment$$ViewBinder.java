/*
 * Wires the views of NoticeDetailFragment's layout into its fields and sends reply-list item
 * clicks to its itemClick method. bind has to run after the layout is inflated, because each view
 * is looked up as required in the source and a missing id makes binding fail instead of leaving a
 * field null. unbind clears the same four fields so the fragment keeps no references to destroyed
 * views.
 */
package com.solrario.android.bombvote.ui.message;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.view.BackView;
import com.solrario.android.bombvote.view.LoadMoreListView;

public class NoticeDetailFragment$$ViewBinder<T extends NoticeDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The reply list is bound twice: it fills the replyList field and also gets the click listener
    // below.
    view = finder.findRequiredView(source, R.id.reply_list, "field 'replyList' and method 'itemClick'");
    target.replyList = finder.castView(view, R.id.reply_list, "field 'replyList'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Only the position is passed on; itemClick uses it to fetch the row from the fragment's
          // adapter.
          target.itemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.vote_content, "field 'voteContent'");
    target.voteContent = finder.castView(view, R.id.vote_content, "field 'voteContent'");
    view = finder.findRequiredView(source, R.id.back, "field 'backView'");
    target.backView = finder.castView(view, R.id.back, "field 'backView'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loading_view, "field 'loadingView'");
  }

  /**
   * After this call, any fragment method that touches these fields would hit null until bind runs
   * again.
   */
  @Override public void unbind(T target) {
    target.replyList = null;
    target.voteContent = null;
    target.backView = null;
    target.loadingView = null;
  }
}
