/*
 * Starts a one-shot location request that answers the caller's handler once. requestLocation
 * resets the shared resultSent flag, asks each enabled provider for a single update and schedules
 * a LocationTimeoutTask. Whichever of GpsListener, NetworkListener or the timeout first flips the
 * flag sends the result and shuts the others down. To do that they use this object's
 * package-private manager, handler and timer fields.
 */
package com.teltalix.core;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;

public class LocationFetcher {
    LocationManager locationManager;
    LocationListener gpsListener = new GpsListener(this);
    LocationListener networkListener = new NetworkListener(this);
    Handler handler;
    Timer timer;

    public boolean gpsEnabled;
    private boolean networkEnabled;

    // Single flag to ensure that we only notify the caller once
    final AtomicBoolean resultSent = new AtomicBoolean(false);


    public boolean requestLocation(Context context, Handler handler) {
        // The flag is cleared before anything is registered so the fetcher can be reused; a
        // leftover true would make every listener and the timeout skip sending.
        resultSent.set(false);

        locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);

        this.handler = handler;

        // If this check throws, the flag keeps its value from the previous call, which starts
        // false.
        try {
            gpsEnabled = locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
        try {
            networkEnabled = locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }

        // don't start listeners if no provider is enabled
        if (!gpsEnabled && !networkEnabled) {
            // No timeout is scheduled on this path, so this string message, with arg1 left unset,
            // is the only reply.
            Message m = this.handler.obtainMessage();
            m.obj = "noProviderEnabled";
            this.handler.sendMessage(m);
            return false;
        }

        Log.d(LocationFetcher.class.getCanonicalName(), "current thread ="
                + Thread.currentThread());

        if (gpsEnabled) {
            Logger.log(context, LogLevel.Debug, "Request GPS location");
            locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER,
                    gpsListener, null);
        }

        if (networkEnabled) {
            Logger.log(context, LogLevel.Debug, "Request NETWORK location");
            locationManager
                    .requestSingleUpdate(LocationManager.NETWORK_PROVIDER,
                            networkListener, null);
        }

        // The task fires once after 40000 ms; the listeners cancel it through this field when a
        // fix wins.
        timer = new Timer();
        timer
                .schedule(new LocationTimeoutTask(this, locationManager,
                        gpsEnabled, networkEnabled, this.handler), 40000);

        return true;
    }


}
