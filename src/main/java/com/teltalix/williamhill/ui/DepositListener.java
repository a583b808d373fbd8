/*
 * Handles the account dialog's deposit button by broadcasting the deposit event and then
 * dismissing the dialog. Dismissal runs AccountDismissListener, which reports DISMISS.
 */
package com.teltalix.williamhill.ui;

import android.content.Intent;
import android.view.View;

class DepositListener implements View.OnClickListener {
	final AccountDialog accountDialog;
	
	DepositListener(AccountDialog accountDialog) {
		this.accountDialog = accountDialog;
	}
	
	@Override
	public void onClick(View v) {
		accountDialog.context.sendBroadcast(
			new Intent("com.teltalix.williamhill.intent.action").putExtra(
			"mb_broadcast", "account_deposit_was_pressed"));
		accountDialog.dialog.dismiss();
	}
}
