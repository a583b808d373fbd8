/*
 * Handles the login dialog's forgot-password link by broadcasting that event and then dismissing
 * the dialog. Dismissal runs LoginDismissListener, which reports DISMISS.
 */
package com.teltalix.williamhill.ui;

import android.content.Intent;
import android.view.View;

class ForgotPasswordListener implements View.OnClickListener {
	final LoginDialog loginDialog;
	
	ForgotPasswordListener(LoginDialog loginDialog) {
		this.loginDialog = loginDialog;
	}
	
	@Override
	public void onClick(View v) {
		loginDialog.context.sendBroadcast(
			 new Intent("com.teltalix.williamhill.intent.action").putExtra(
			 "mb_broadcast", "login_button_forgot_password_was_pressed"));
		loginDialog.dialog.dismiss();
	}
}
