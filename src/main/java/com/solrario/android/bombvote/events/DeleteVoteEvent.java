/*
 * Carries one vote id, set in the constructor and replaceable through the setter.
 */
package com.solrario.android.bombvote.events;

public class DeleteVoteEvent {

	private String voteid;

	public String getVoteid() {
		return voteid;
	}

	public void setVoteid(String voteid) {
		this.voteid = voteid;
	}

	public DeleteVoteEvent(String voteid) {
		this.voteid = voteid;
	}
}
