/*
 * Carries a vote as a String-to-String map, together with an int position and an origin string,
 * all set in the constructor and replaceable by setters.
 */
package com.solrario.android.bombvote.events;

import java.util.Map;

public class RefreshVoteEvent {

	private int position;
	private Map<String, String> vote;
	private String origin;

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public Map<String, String> getVote() {
		return vote;
	}

	public void setVote(Map<String, String> vote) {
		this.vote = vote;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public RefreshVoteEvent(int position,
			Map<String, String> vote, String origin) {
		super();
		this.position = position;
		// The map reference is stored as given, so later changes to the caller's map show through
		// getVote.
		this.vote = vote;
		this.origin = origin;
	}

}
