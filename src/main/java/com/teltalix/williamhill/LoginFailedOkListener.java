/*
 * OK button of the login-failed dialog: it reopens the login screen on the activity held by the
 * dialog runnable.
 */
package com.teltalix.williamhill;

import android.content.DialogInterface;

class LoginFailedOkListener implements DialogInterface.OnClickListener {
    final LoginFailedDialogRunnable parent;

    LoginFailedOkListener(LoginFailedDialogRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.showLogin();
    }
}
