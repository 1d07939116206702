/*
 * Immutable message that carries one list position, set once in the constructor.
 */
package com.solrario.android.bombvote.event;

/**
 * 定位到某条评论的事件
 */

public class DiscussLocateEvent {

    private int position;

    public DiscussLocateEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
