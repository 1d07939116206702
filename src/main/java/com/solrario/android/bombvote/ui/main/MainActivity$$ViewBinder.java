/*
 * Binds MainActivity's three bottom-tab views by resource id when the activity's layout is bound
 * and clears those fields on unbind, so the activity can use them directly after ButterKnife.bind.
 */
package com.solrario.android.bombvote.ui.main;

import android.view.View;

import butterknife.ButterKnife;

import com.solrario.android.bombvote.R;

public class MainActivity$$ViewBinder<T extends com.solrario.android.bombvote.ui.main.MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required view is looked up in the source, then cast to the target field's type and
   * stored; ButterKnife's finder fails with the quoted field description if the view is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_bombvote, "field 'tabBombvote'");
    target.tabBombvote = finder.castView(view, R.id.tab_bombvote, "field 'tabBombvote'");
    view = finder.findRequiredView(source, R.id.tab_radio_group, "field 'tabRadioGroup'");
    target.tabRadioGroup = finder.castView(view, R.id.tab_radio_group, "field 'tabRadioGroup'");
    view = finder.findRequiredView(source, R.id.tab_individual, "field 'tabIndividual'");
    target.tabIndividual = finder.castView(view, R.id.tab_individual, "field 'tabIndividual'");
  }

  /**
   * Nulls every bound field so the target stops holding references to its views.
   */
  @Override public void unbind(T target) {
    target.tabBombvote = null;
    target.tabRadioGroup = null;
    target.tabIndividual = null;
  }
}
