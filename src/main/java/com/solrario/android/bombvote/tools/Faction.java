/*
 * Turns a faction code and two vote counts into display resources and percentages. The constructor
 * parses the counts and keeps their sum, then formatFaction picks six resource IDs by code: "1"
 * red, "0" yellow, "-1" blue, and any other code a default set. getMajority derives the rounded
 * percentage of the first count, and getMinority gives its complement.
 */
package com.solrario.android.bombvote.tools;

import android.text.TextUtils;

import com.solrario.android.bombvote.R;

/**
 * 阵营状态
 */
public class Faction {
	//顶级阵营
	public int backgroundResource;
	public int imageResource;
	public int anonymityResource;
	//个人阵营
	public int colorResource;
	public int attributeResource;
	public int iconResource;
	
	//阵营称谓
	public String designation;
	
	//阵营比例
	public double majority;
	public double minority;
	
	private double all;

	public Faction(String faction, String majority, String minority) {
		// "2" matches no case, so an empty code gets the default resources.
		if(TextUtils.isEmpty(faction)){
			faction = "2";
		}
		// Both counts must parse as numbers unless both are empty, in which case they count as
		// zero.
		if(TextUtils.isEmpty(majority) && TextUtils.isEmpty(minority)){
			this.majority = 0;
			this.minority = 0;
		}else{
			this.majority = Double.parseDouble(majority);
			this.minority = Double.parseDouble(minority);
		}
		// The sum is fixed here; later edits to the public counts do not change it.
		this.all = this.majority + this.minority;
		updateFaction(faction);
	}

	public void updateFaction(String faction) {
		formatFaction(faction);
	}
	
	public void formatFaction(String faction){
		// A switch on a null String throws, so null is mapped to "3", which takes the default
		// branch.
		if(faction == null){
			faction = "3";
		}
		switch (faction) {
			case "1":
				imageResource = R.drawable.ic_attribute_red;
				backgroundResource = R.drawable.bg_attribute_red;
				colorResource = R.color.red;
				iconResource = R.drawable.anim_add_red;
				attributeResource = R.string.attribute_red;
				anonymityResource = R.drawable.ic_anonymity_red;
				break;
			case "0":
				imageResource = R.drawable.ic_attribute_yellow;
				backgroundResource = R.drawable.bg_attribute_yellow;
				colorResource = R.color.yello;
				iconResource = R.drawable.anim_add_yellow;
				attributeResource = R.string.attribute_yello;
				anonymityResource = R.drawable.ic_anonymity_yellow;
				break;
			case "-1":
				imageResource = R.drawable.ic_attribute_blue;
				backgroundResource = R.drawable.bg_attribute_blue;
				colorResource = R.color.blue;
				iconResource = R.drawable.anim_add_blue;
				attributeResource = R.string.attribute_blue;
				anonymityResource = R.drawable.ic_anonymity_blue;
				break;
			default:
				imageResource = R.drawable.ic_attribute_yellow;
				backgroundResource = R.drawable.bg_attribute_default;
				colorResource = R.color.yello;
				iconResource = R.drawable.anim_add_yellow;
				attributeResource = R.string.attribute_default;
				anonymityResource = R.drawable.ic_anonymity_green;
				break;
		}
	}

	public int getMajority() {
		// Example: counts 3 and 1 give 3 / 4 * 100 = 75 before SUtils.round.
		return SUtils.round((majority /all) * 100);
	}

	
	public int getMinority() {
		int majorityCount = getMajority();
		// A majority of 0 yields 0 here as well, not 100; otherwise a majority of 75 gives 25.
		if(majorityCount == 0){
			return 0;
		}else{
			return 100 - getMajority();
		}
	}

	public String getDesignation() {
		return designation;
	}

	public void setDesignation(String designation) {
		// Null or empty falls back to the fixed placeholder name.
		if(!TextUtils.isEmpty(designation)){
			this.designation = designation;
		}else{
			this.designation = "未知的潜行者";
		}
	}
	
}
