/*
 * Binds CommentPicView's photo list, camera button and album button by id, and routes taps on the
 * two buttons to takePic and openAlbum. The widget's layout must already be inflated, because each
 * view is looked up as required. The field names written here must match the widget's annotated
 * fields. unbind nulls the three references but leaves the click listeners attached to the views.
 */
package com.solrario.android.bombvote.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrario.android.bombvote.R;

public class CommentPicView$$ViewBinder<T extends CommentPicView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = (View) finder.findRequiredView(source, R.id.take_pic, "field 'mTakePic' and method 'takePic'");
    target.mTakePic = finder.castView(view, R.id.take_pic, "field 'mTakePic'");
    // The debouncing listener ignores a click that arrives before the previous one is handled, so
    // a double tap does not launch the camera twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.takePic();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.img_album, "field 'mImgAlbum' and method 'openAlbum'");
    target.mImgAlbum = finder.castView(view, R.id.img_album, "field 'mImgAlbum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openAlbum();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mTakePic = null;
    target.mImgAlbum = null;
  }
}
