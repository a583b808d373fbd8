/*
 * Runs whenever the login dialog closes: it marks the dialog as not showing and, if a listener is
 * set, reports DISMISS.
 */
package com.teltalix.williamhill.ui;

import android.content.DialogInterface;

class LoginDismissListener implements DialogInterface.OnDismissListener {
	final LoginDialog loginDialog;

	LoginDismissListener(LoginDialog loginDialog) {
		this.loginDialog = loginDialog;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		loginDialog.showing = false;
		if (loginDialog.listener != null) {
			loginDialog.listener.onResult(DialogResult.DISMISS);
		}
	}
}
