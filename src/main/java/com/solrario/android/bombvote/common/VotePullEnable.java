/*
 * Declares a single callback, finishPull, which implementers use to end a pull.
 */
package com.solrario.android.bombvote.common;

public interface VotePullEnable {
    public void finishPull();
}
