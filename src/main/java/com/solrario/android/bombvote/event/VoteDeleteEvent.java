/*
 * Carries the id of a vote, set after construction through setId; the id is 0 until then.
 */
package com.solrario.android.bombvote.event;

/**
 * 删除投票事件
 */

public class VoteDeleteEvent {

    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
