/*
 * Holds one point, with getX giving the latitude and getY the longitude.
 */
package com.teltalix.williamhill.geo;

public class GeoVertex {
	private double latitude;
	private double longitude;
	
	public GeoVertex(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
	
	public double getX() {
		return this.latitude;
	}
	
	public double getY() {
		return this.longitude;
	}
}
