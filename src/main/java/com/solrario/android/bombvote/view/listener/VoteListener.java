/*
 * Callback a VoteView raises when its vote is submitted, with the anonymous flag.
 */
package com.solrario.android.bombvote.view.listener;

import com.solrario.android.bombvote.view.VoteView;

public interface VoteListener {
    void submitVote(VoteView voteView, boolean isAnony);
}
