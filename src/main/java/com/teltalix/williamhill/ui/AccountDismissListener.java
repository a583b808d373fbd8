/*
 * Runs whenever the account dialog closes, whether by a button, back or a touch outside. It marks
 * the dialog as not showing and, if a listener is set, reports DISMISS.
 */
package com.teltalix.williamhill.ui;

import android.content.DialogInterface;

class AccountDismissListener implements DialogInterface.OnDismissListener {
	final AccountDialog accountDialog;
	
	AccountDismissListener(AccountDialog accountDialog) {
		this.accountDialog = accountDialog;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		accountDialog.showing = false;
		if (accountDialog.listener != null) {
			accountDialog.listener.onResult(DialogResult.DISMISS);
		}
	}
}
