/*
 * Retry button of the location error dialog. It reloads settings through SettingsFactory using the
 * application context and clears dialogShown, so a later location error can show the dialog again.
 */
package com.teltalix.williamhill;

import android.content.DialogInterface;

import com.teltalix.core.SettingsFactory;

class LocationRetryListener implements DialogInterface.OnClickListener {
    final LocationErrorDialogRunnable parent;

    LocationRetryListener(LocationErrorDialogRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SettingsFactory.getInstance(parent.activity.getApplicationContext()).loadSettings();
        parent.activity.dialogShown = false;
    }
}
