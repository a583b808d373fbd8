/*
 * Dial button of the location error dialog that opens the dialer with the configured UK support
 * number.
 */
package com.teltalix.williamhill;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.teltalix.core.SettingsFactory;

class LocationUkNumberListener implements DialogInterface.OnClickListener {
    final LocationErrorDialogRunnable parent;

    LocationUkNumberListener(LocationErrorDialogRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String number = SettingsFactory.getInstance(parent.activity.getApplicationContext()).getConfig("CssUkNumber");
        // The configured value is put after "tel:" as it is, without formatting.
        parent.activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }
}
