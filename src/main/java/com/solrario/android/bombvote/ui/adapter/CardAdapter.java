/*
 * Supplies cards: a count, new card views, and filling a BVCardView for an index.
 */
package com.solrario.android.bombvote.ui.adapter;

import android.view.View;

import com.solrario.android.bombvote.view.BVCardView;

public interface CardAdapter{

    int getSize();

    View createView();

    void loadData(BVCardView cardView, int size, int index);
}
