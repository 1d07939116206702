package com.solrario.android.bombvote.event;

/**
 * 用户状态改变事件
 */

public class UserStatusChange {
}
