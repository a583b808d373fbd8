/*
 * Retry button of the dialog shown when settings could not be downloaded. It asks SettingsFactory,
 * through the application context, to load settings again and resets nothing else.
 */
package com.teltalix.williamhill;

import android.content.DialogInterface;

import com.teltalix.core.SettingsFactory;

class RetryDialogListener implements DialogInterface.OnClickListener {
    final LoadingScreenReceiver receiver;

    RetryDialogListener(LoadingScreenReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SettingsFactory.getInstance(receiver.activity.getApplicationContext()).loadSettings();
    }
}
