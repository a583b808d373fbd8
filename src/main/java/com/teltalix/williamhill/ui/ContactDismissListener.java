/*
 * Runs whenever the contact dialog closes: it marks the dialog as not showing and, if a listener
 * is set, reports DISMISS.
 */
package com.teltalix.williamhill.ui;

import android.content.DialogInterface;

class ContactDismissListener implements DialogInterface.OnDismissListener {
	final ContactDialog contactDialog;
	
	ContactDismissListener(ContactDialog contactDialog) {
		this.contactDialog = contactDialog;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		contactDialog.showing = false;
		if (contactDialog.listener != null) {
			contactDialog.listener.onResult(DialogResult.DISMISS);
		}
	}
}
