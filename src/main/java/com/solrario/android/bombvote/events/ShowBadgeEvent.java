/*
 * Wraps a list of code strings. The constructor replaces an empty input with a new ArrayList and
 * keeps any non-empty list by reference.
 */
package com.solrario.android.bombvote.events;

import java.util.ArrayList;
import java.util.List;

public class ShowBadgeEvent {

	private List<String> codes;

	public List<String> getCodes() {
		return codes;
	}

	public ShowBadgeEvent(List<String> codes) {
		if (codes.size() == 0) {
			this.codes = new ArrayList<String>();
		} else {
			this.codes = codes;
		}
	}
	
	public void setCodes(List<String> codes) {
		this.codes = codes;
	}

}
