/*
 * Value holder for one vote's tallies and faction roles, with all nine values kept as Strings
 * exactly as passed in. The constructor fills every field in a single call, and each field also
 * has a plain getter and setter. Nothing is checked, parsed or derived here, so any numeric use
 * must parse the text.
 */
package com.solrario.android.bombvote.events;

/**
 * 其他人的党派状况
 */
public class OtherVoteEvent {

	/* 投票ID */
	private String voteid;
	/* 同意 */
	private String agree;
	/* 不同意 */
	private String disagree;
	/* 多数派 */
	private String majority;
	/* 少数派 */
	private String minority;
	/* 中立派 */
	private String centrist;
	/* 党派 */
	private String faction;
	/*
	 * 裁判
	 */
	private String judge;
	/* 指定id */
	private String designation;

	/**
	 * The arguments are positional and all Strings, so callers must keep this exact order;
	 * swapping agree and disagree, for example, still compiles.
	 */
	public OtherVoteEvent(String voteid, String agree, String disagree,
			String majority, String minority, String centrist, String faction,
			String judge,String designation) {
		this.voteid = voteid;
		this.agree = agree;
		this.disagree = disagree;
		this.majority = majority;
		this.minority = minority;
		this.centrist = centrist;
		this.faction = faction;
		this.judge = judge;
		this.designation=designation;
	}

	public String getJudge() {
		return judge;
	}

	public void setJudge(String judge) {
		this.judge = judge;
	}

	public String getVoteid() {
		return voteid;
	}

	public void setVoteid(String voteid) {
		this.voteid = voteid;
	}

	public String getAgree() {
		return agree;
	}

	public void setAgree(String agree) {
		this.agree = agree;
	}

	public String getDisagree() {
		return disagree;
	}

	public void setDisagree(String disagree) {
		this.disagree = disagree;
	}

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
