/*
 * LitePal-stored pairing of a vote id and a user id with the integer judge that user gave. No
 * column is unique, so nothing here stops two rows for the same pair.
 */
package com.solrario.android.bombvote.domain.pojo;

import org.litepal.crud.DataSupport;

/**
 * 用户的投票选择
 */
public class UserVote extends DataSupport {

    private long voteId;
    private long userId;
    private int judge;

    public long getVoteId() {
        return voteId;
    }

    public void setVoteId(long voteId) {
        this.voteId = voteId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getJudge() {
        return judge;
    }

    public void setJudge(int judge) {
        this.judge = judge;
    }
}
