/*
 * Shows a dialog titled with the app name whose message is the failure text prefixed by "Log in
 * failed: ". Pressing OK goes through LoginFailedOkListener, which reopens the login screen.
 */
package com.teltalix.williamhill;

import android.app.AlertDialog;

class LoginFailedDialogRunnable implements Runnable {
    final ApplicationMainWebActivity activity;
    final String message;

    LoginFailedDialogRunnable(ApplicationMainWebActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("Log in failed: " + message).setTitle(activity.getString(R.string.app_name));
        builder.setPositiveButton(activity.getString(android.R.string.ok), new LoginFailedOkListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
