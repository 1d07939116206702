/*
 * Binds the activity's two views by resource ID: bind looks each one up as required and casts it
 * into the target's field, and unbind nulls both fields so the activity stops holding the views.
 */
package com.solrario.android.bombvote.ui.oauth;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.solrario.android.bombvote.R;

public class OauthActivity$$ViewBinder<T extends OauthActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.oauth_anim, "field 'oauthAnim'");
    target.oauthAnim = finder.castView(view, R.id.oauth_anim, "field 'oauthAnim'");
    view = finder.findRequiredView(source, R.id.oauth_type, "field 'oauthType'");
    target.oauthType = finder.castView(view, R.id.oauth_type, "field 'oauthType'");
  }

  @Override public void unbind(T target) {
    target.oauthAnim = null;
    target.oauthType = null;
  }
}
