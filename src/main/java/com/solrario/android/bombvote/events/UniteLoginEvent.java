package com.solrario.android.bombvote.events;

/**
 * A third-party sign-in ended; exception is the simple name of the platform's error, if any.
 */
public class UniteLoginEvent {
	private String exception;

	public UniteLoginEvent(String exception) {
		this.exception = exception;
	}

	public String getException() {
		return exception;
	}
}
