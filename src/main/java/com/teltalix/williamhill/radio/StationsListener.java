/*
 * Callback for the station list loaded by StationFeedLoader; the list is null on failure.
 */
package com.teltalix.williamhill.radio;

import java.util.List;

public interface StationsListener {

	
	public void onStationsLoaded(List stations);	
}
