/*
 * Holds no fields; an instance means something only through its class.
 */
package com.solrario.android.bombvote.events;

public class LogOutEvent {
	
}
