/*
 * A place value with coordinates, a name and an address. There are no setters, so only the
 * four-argument constructor gives it content. The empty constructor leaves coordinates at 0 and
 * the strings null.
 */
package com.solrario.android.bombvote.bo.entity;

/**
 * A place near the user, offered as a vote's address.
 */
public class Poi {
	private double latitude;
	private double longitude;
	private String name;
	private String address;

	public Poi() {
	}

	public Poi(double latitude, double longitude, String name, String address) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.name = name;
		this.address = address;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}
}
