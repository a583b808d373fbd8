package com.teltalix.williamhill.geo;

public interface GeoLocationListener
{
	// called when the received location lies in an allowed country
	public void onLocationValid();

	// called when no location could be obtained or the location is not allowed
	public void onLocationError(String reason);
}
