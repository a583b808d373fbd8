/*
 * Builds a location error dialog for the loading screen that the user cannot cancel. The reason
 * picks the message, and the buttons offer a retry of the settings load or one of two contact
 * numbers.
 */
package com.teltalix.williamhill;

import android.app.AlertDialog;

class LocationErrorDialogRunnable implements Runnable {
    final LoadingScreenActivity activity;
    final String reason;

    LocationErrorDialogRunnable(LoadingScreenActivity activity, String reason) {
        this.activity = activity;
        this.reason = reason;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Only the exact reason invalid-location gets the wrong-country message. Every other
        // reason gets the message asking the user to enable location providers.
        if (reason.equals("invalid-location")) {
            builder.setMessage(R.string.service_operating_in_non_valid_country);
        } else {
            builder.setMessage(R.string.location_providers_not_enabled_in_settings);
        }
        builder.setTitle("Sports Betting");
        builder.setCancelable(false);
        builder.setPositiveButton("Retry", new LocationRetryListener(this));
        builder.setNegativeButton(R.string.css_international_number_text,
                new LocationInternationalNumberListener(this));
        builder.setNeutralButton(R.string.css_uk_number_text, new LocationUkNumberListener(this));
        AlertDialog dialog = builder.create();
        // If the activity is finishing, the dialog is not shown and dialogShown is reset, so a
        // later error can show the dialog again.
        if (!activity.isFinishing()) {
            dialog.show();
        } else {
            activity.dialogShown = false;
        }
    }
}
