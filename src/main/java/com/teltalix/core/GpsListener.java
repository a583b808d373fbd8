/*
 * Receives one GPS fix for a LocationFetcher. If no other path has answered yet, it stops the
 * timeout and both listeners, then posts the fix to the fetcher's handler with arg1 set to 1.
 */
package com.teltalix.core;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Message;

class GpsListener implements LocationListener {
    final LocationFetcher fetcher;

    GpsListener(LocationFetcher fetcher) {
        this.fetcher = fetcher;
    }

    public void onLocationChanged(Location location) {
        // this need to be first to ensure the resultSent flag is updated
        // immediately.
        if (!fetcher.resultSent.getAndSet(true)) {
            // Cancelling the timer and removing both listeners stops the timeout task and the
            // network listener from also trying to answer after this fix.
            fetcher.timer.cancel();
            fetcher.locationManager.removeUpdates(fetcher.networkListener);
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
