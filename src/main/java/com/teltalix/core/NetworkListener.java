/*
 * Does for the network provider what the GPS listener does for GPS. The first fix to win the
 * fetcher's resultSent flag cancels the timeout, unregisters both listeners and posts the location
 * with arg1 set to 1.
 */
package com.teltalix.core;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Message;

class NetworkListener implements LocationListener {
    final LocationFetcher fetcher;

    NetworkListener(LocationFetcher fetcher) {
        this.fetcher = fetcher;
    }

    public void onLocationChanged(Location location) {
        // getAndSet runs before any cleanup so the GPS listener and the timeout task see the flag
        // set at once.
        if (!fetcher.resultSent.getAndSet(true)) {
            fetcher.timer.cancel();
            fetcher.locationManager.removeUpdates(fetcher.gpsListener);
            fetcher.locationManager.removeUpdates(this);
            Message m = fetcher.handler.obtainMessage();
            m.obj = location;
            m.arg1 = 1;
            fetcher.handler.sendMessage(m);
        }
    }

    public void onProviderDisabled(String provider) {
    }

    public void onProviderEnabled(String provider) {
    }

    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

}
