package com.solrario.android.bombvote.bo.entity;

/**
 * A badge of the catalogue, kept in FinalDb. Field names are those of the server's JSON.
 */
public class Badge {
	private int id;
	private String code;
	private String badge_name;
	private String intro;
	private String default_img;
	private String highlight_img;
	private String imgUrl;
	/** 0 for a badge that came from the server. */
	private int islocal;

	public String getCode() {
		return code;
	}

	public String getBadge_name() {
		return badge_name;
	}

	public String getIntro() {
		return intro;
	}

	public String getDefault_img() {
		return default_img;
	}

	public String getHighlight_img() {
		return highlight_img;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setIslocal(int islocal) {
		this.islocal = islocal;
	}
}
