/*
 * Handles app broadcasts while the loading screen is up. It shows a timeout dialog, finishes the
 * screen on execute, and offers a retry when settings failed to download. When settings arrive, it
 * either proceeds, shows validation or keeps loading. Each message is tested in its own if, and a
 * message can equal only one of the names, so at most one branch runs.
 */
package com.teltalix.williamhill;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.teltalix.williamhill.util.TimeoutDialogFactory;

class LoadingScreenReceiver extends BroadcastReceiver {
    final LoadingScreenActivity activity;

    LoadingScreenReceiver(LoadingScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String broadcast = intent.getStringExtra("mb_broadcast");
        // A broadcast without the mb_broadcast extra is ignored.
        if (broadcast == null) {
            return;
        }
        if (broadcast.equals("connection_timeout")) {
            TimeoutDialogFactory.createTimeoutDialog(activity).show();
        }
        if (broadcast.equalsIgnoreCase("execute")) {
            activity.finish();
        }
        if (broadcast.equalsIgnoreCase("mbsettingsfactorydidnotloadedsettingsfromweb")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(activity.getString(R.string.validation_view_cannot_download_settings))
                    .setTitle(activity.getString(R.string.app_name));
            // Retry only starts a new settings load and resets no state on the activity.
            builder.setPositiveButton("Retry", new RetryDialogListener(this));
            AlertDialog dialog = builder.create();
            dialog.show();
        }
        if (broadcast.equalsIgnoreCase("mbsettingsfactoryloadedsettingsfromweb")) {
            // settingsHandled makes the choice between proceeding and validating happen only once.
            // A repeated settings broadcast, or one that arrives while validation is not valid,
            // just continues loading.
            if (!activity.validationState.isValid() || activity.settingsHandled) {
                activity.continueLoading();
                return;
            }
            activity.settingsHandled = true;
            if (activity.canProceed()) {
                activity.proceed();
            } else {
                activity.showValidation();
            }
        }
    }
}
