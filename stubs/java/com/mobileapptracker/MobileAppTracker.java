// Plain stand-in for the attribution tracker's SDK: logs what it is given instead of reporting it.
package com.mobileapptracker;

import android.content.Context;
import android.util.Log;

public class MobileAppTracker {

	public MobileAppTracker(Context context) {
	}

	public void setGoogleAdvertisingId(String advertisingId, boolean limitAdTracking) {
		Log.i("TrackerStandIn", "advertising id " + advertisingId + " limited " + limitAdTracking);
	}

	public void measureAction(String action, double revenue, String currency, String refId) {
		Log.i("TrackerStandIn", "action " + action + " revenue " + revenue + " currency " + currency
				+ " ref " + refId);
	}
}
