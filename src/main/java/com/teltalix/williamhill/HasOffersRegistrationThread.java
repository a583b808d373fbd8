/*
 * Background thread that reports a Registration action to the activity's tracker. The action is
 * keyed by the SHA-1 hex hash of the ref ID, not the raw value.
 */
package com.teltalix.williamhill;

import com.teltalix.core.LogLevel;
import com.teltalix.core.Logger;
import com.teltalix.williamhill.util.HashUtil;

class HasOffersRegistrationThread extends Thread {
    final ApplicationMainWebActivity activity;
    final String refId;

    HasOffersRegistrationThread(ApplicationMainWebActivity activity, String refId) {
        this.activity = activity;
        this.refId = refId;
    }

    @Override
    public void run() {
        try {
            String hashedRefId = HashUtil.sha1Hex(refId, activity);
            // A null hash means hashing failed, so no action is sent and only an info line is
            // logged.
            if (hashedRefId == null) {
                Logger.log(activity, LogLevel.Information, "can't start has offers tracking");
                return;
            }
            activity.tracker.measureAction("Registration", 0.0d, "", hashedRefId);
            Logger.log(activity, LogLevel.Information, "hasoffers measuredAction registration");
        } catch (Exception e) {
            Logger.log(activity, LogLevel.Error, e.toString());
        }
    }
}
