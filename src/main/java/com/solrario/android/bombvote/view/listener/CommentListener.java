/*
 * Callbacks a CommentView raises to toggle zan on the comment identified by commentUUid.
 */
package com.solrario.android.bombvote.view.listener;

import com.solrario.android.bombvote.view.CommentView;

public interface CommentListener {
    void clickZan(CommentView commentView, long commentUUid);
    void cancelZan(CommentView commentView, long commentUUid);
}
