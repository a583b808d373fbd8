/*
 * Receives the JavaScript call string that WHRadioView builds for each tracked station selection.
 */
package com.teltalix.williamhill.radio;

public interface GoogleAnalyticsListener {	
	public void onTrackEvent(String script);	
}
