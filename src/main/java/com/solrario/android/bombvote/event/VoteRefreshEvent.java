/*
 * Carries a changed Vote and an integer position. The position can be set but has no getter here,
 * so receivers can read only the vote.
 */
package com.solrario.android.bombvote.event;

import com.solrario.android.bombvote.domain.pojo.Vote;

/**
 * 投票结果改变事件，originPosition为打开结果页的位置
 */

public class VoteRefreshEvent {

    private Vote vote;
    private int originPosition;

    public Vote getVote() {
        return vote;
    }

    public void setVote(Vote vote) {
        this.vote = vote;
    }

    public void setOriginPosition(int originPosition) {
        this.originPosition = originPosition;
    }
}
