/*
 * Wires a BVCardView's seven child views from its inflated layout. bind looks up each id as a
 * required view, casts it to the field's type and stores it in the card's field. unbind sets the
 * same seven fields back to null. Each quoted string names the field, and that text is used in the
 * error raised when an id can't be found.
 */
package com.solrario.android.bombvote.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrario.android.bombvote.R;

public class BVCardView$$ViewBinder<T extends com.solrario.android.bombvote.view.BVCardView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vote_view, "field 'mVoteView'");
    target.mVoteView = finder.castView(view, R.id.vote_view, "field 'mVoteView'");
    view = finder.findRequiredView(source, R.id.comment_1, "field 'mComment1'");
    target.mComment1 = finder.castView(view, R.id.comment_1, "field 'mComment1'");
    view = finder.findRequiredView(source, R.id.comment_2, "field 'mComment2'");
    target.mComment2 = finder.castView(view, R.id.comment_2, "field 'mComment2'");
    view = finder.findRequiredView(source, R.id.comment_3, "field 'mComment3'");
    target.mComment3 = finder.castView(view, R.id.comment_3, "field 'mComment3'");
    // Both dividers are stored without a cast because their fields are declared as plain View.
    view = finder.findRequiredView(source, R.id.divider1, "field 'mDivider1'");
    target.mDivider1 = view;
    view = finder.findRequiredView(source, R.id.divider2, "field 'mDivider2'");
    target.mDivider2 = view;
    view = finder.findRequiredView(source, R.id.more_comment_tv, "field 'mMoreCommentTv'");
    target.mMoreCommentTv = finder.castView(view, R.id.more_comment_tv, "field 'mMoreCommentTv'");
  }

  @Override public void unbind(T target) {
    target.mVoteView = null;
    target.mComment1 = null;
    target.mComment2 = null;
    target.mComment3 = null;
    target.mDivider1 = null;
    target.mDivider2 = null;
    target.mMoreCommentTv = null;
  }
}
