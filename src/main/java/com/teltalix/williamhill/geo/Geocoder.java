/*
 * Abstracts reverse geocoding so GeoLocator can use any implementation.
 */
package com.teltalix.williamhill.geo;

import java.io.IOException;
import java.util.List;

public interface Geocoder
{
	boolean isPresent();

	List geocode(double latitude, double longitude, int maxResults) throws IOException;
}
