/*
 * Today's batch of votes, a commit flag held as an int, and the next batch time. Only isCommited
 * can be set; the vote list and the time are read-only here.
 */
package com.solrario.android.bombvote.domain.pojo;

import java.util.List;

/**
 * 今日十连投票，realNextTime为下一次十连投票的时间(秒)
 */
public class TenVote {

    private List<Vote> votes;
    private int isCommited;
    private long realNextTime;

    public List<Vote> getVotes() {
        return votes;
    }

    public int getIsCommited() {
        return isCommited;
    }

    public void setIsCommited(int isCommited) {
        this.isCommited = isCommited;
    }

    public long getRealNextTime() {
        return realNextTime;
    }
}
