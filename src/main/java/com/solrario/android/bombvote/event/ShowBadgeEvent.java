package com.solrario.android.bombvote.event;

/**
 * 显示角标事件
 */

public class ShowBadgeEvent {
}
