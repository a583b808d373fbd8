/*
 * Runs on the Timer's thread when no fix has arrived in time. If it wins the resultSent flag, it
 * stops the fetcher's listeners and answers with the newest last-known location instead. It reads
 * only providers that were enabled when the request started, and every message it sends carries
 * arg1 set to 2.
 */
package com.teltalix.core;

import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

class LocationTimeoutTask extends TimerTask {
    final LocationFetcher fetcher;
    private LocationManager locationManager;
    private Handler handler;
    private boolean gpsEnabled, networkEnabled;

    public LocationTimeoutTask(LocationFetcher fetcher,
            LocationManager locationManager, boolean gpsEnabled,
            boolean networkEnabled, Handler handler) {
        this.fetcher = fetcher;
        this.locationManager = locationManager;
        this.gpsEnabled = gpsEnabled;
        this.networkEnabled = networkEnabled;
        this.handler = handler;
    }

    @Override
    public void run() {
        // This is the same getAndSet guard the listeners use, so a fix arriving at the timeout
        // moment still yields just one message.
        if (!fetcher.resultSent.getAndSet(true)) {
            fetcher.timer.cancel();
            locationManager.removeUpdates(fetcher.gpsListener);
            locationManager.removeUpdates(fetcher.networkListener);
            Message m = handler.obtainMessage();
            Location gpsLocation = null, networkLocation = null;
            if (gpsEnabled)
                gpsLocation = locationManager
                        .getLastKnownLocation(LocationManager.GPS_PROVIDER);

            if (networkEnabled)
                networkLocation = locationManager
                        .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

            // if there are both values use the latest one
            if (gpsLocation != null && networkLocation != null) {
                // The timestamps are compared as milliseconds, and a tie picks the network fix:
                // with both times at 1000, networkLocation is sent.
                if (gpsLocation.getTime() > networkLocation.getTime()) {
                    m.obj = gpsLocation;
                    m.arg1 = 2;
                    handler.sendMessage(m);
                } else {
                    m.obj = networkLocation;
                    m.arg1 = 2;
                    handler.sendMessage(m);
                }
                return;
            }

            if (gpsLocation != null) {
                m.obj = gpsLocation;
                m.arg1 = 2;
                handler.sendMessage(m);
                return;
            }
            if (networkLocation != null) {
                m.obj = networkLocation;
                m.arg1 = 2;
                handler.sendMessage(m);
                return;
            }
            // With no cached location from either provider the caller still gets a reply, with a
            // null obj.
            m.obj = null;
            m.arg1 = 2;
            handler.sendMessage(m);
        }
    }
}
