package com.solrario.android.bombvote.event;

/**
 *  通知事件
 */

public class NotificationEvent {
}
