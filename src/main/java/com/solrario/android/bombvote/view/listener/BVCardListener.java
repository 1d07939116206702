/*
 * Callbacks a BVCardView raises for a vote: clickZan and cancelZan carry the card's list position,
 * and submitVote carries whether the vote is anonymous.
 */
package com.solrario.android.bombvote.view.listener;

import com.solrario.android.bombvote.domain.pojo.Vote;
import com.solrario.android.bombvote.view.BVCardView;

public interface BVCardListener {
    void clickZan(BVCardView cardView, Vote vote, int position);
    void cancelZan(BVCardView cardView, Vote vote, int position);
    void submitVote(BVCardView cardView, Vote vote, boolean isAnony);
}
