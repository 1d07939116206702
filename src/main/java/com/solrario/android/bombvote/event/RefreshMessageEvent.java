package com.solrario.android.bombvote.event;

/**
 * 刷新消息的事件
 */

public class RefreshMessageEvent {
}
