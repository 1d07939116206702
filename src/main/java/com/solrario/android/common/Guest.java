/*
 * Plain holder for a guest's profile, stored as JSON by Application under GUEST_CONTENT. All five
 * fields are strings. Application.getGuest starts majority, minority, centrist and faction at "0"
 * when nothing is saved.
 */
package com.solrario.android.common;

public class Guest {
	private String majority;
	private String minority;
	private String centrist;
	private String faction;
	private String designation;
	
	public String getMajority() {
		return majority;
	}
	public void setMajority(String majority) {
		this.majority = majority;
	}
	public String getMinority() {
		return minority;
	}
	public void setMinority(String minority) {
		this.minority = minority;
	}
	public String getCentrist() {
		return centrist;
	}
	public void setCentrist(String centrist) {
		this.centrist = centrist;
	}
	public String getFaction() {
		return faction;
	}
	public void setFaction(String faction) {
		this.faction = faction;
	}
	public String getDesignation() {
		return designation;
	}
	public void setDesignation(String designation) {
		this.designation = designation;
	}
}
