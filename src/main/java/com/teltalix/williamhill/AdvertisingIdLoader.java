/*
 * Fetches the device advertising ID from Google Play services and passes it, with the
 * limit-ad-tracking flag, to the activity's tracker. It is a Runnable so it can run off the main
 * thread, because getAdvertisingIdInfo blocks and must not be called on the UI thread.
 */
package com.teltalix.williamhill;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.teltalix.core.LogLevel;
import com.teltalix.core.Logger;

import java.io.IOException;

class AdvertisingIdLoader implements Runnable {
    final ApplicationMainWebActivity activity;

    AdvertisingIdLoader(ApplicationMainWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Each failure below, including a null pointer, is only logged against the activity.
            // The tracker then gets no ID, and the thread does not die with an uncaught error.
            AdvertisingIdClient.Info advertisingIdClientInfo =
                    AdvertisingIdClient.getAdvertisingIdInfo(activity.getApplicationContext());
            activity.tracker.setGoogleAdvertisingId(advertisingIdClientInfo.getId(),
                    advertisingIdClientInfo.isLimitAdTrackingEnabled());
        } catch (IOException e) {
            Logger.log(activity, LogLevel.Error, e.getMessage());
        } catch (GooglePlayServicesRepairableException e) {
            Logger.log(activity, LogLevel.Error, e.getMessage());
        } catch (GooglePlayServicesNotAvailableException e) {
            Logger.log(activity, LogLevel.Error, e.getMessage());
        } catch (NullPointerException e) {
            Logger.log(activity, LogLevel.Error, e.getMessage());
        }
    }
}
