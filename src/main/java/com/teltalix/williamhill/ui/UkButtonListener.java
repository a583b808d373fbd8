/*
 * Contact dialog button that opens the dialer with the configured UK support number and closes the
 * dialog.
 */
package com.teltalix.williamhill.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.teltalix.core.SettingsFactory;

class UkButtonListener implements View.OnClickListener {
	final ContactDialog contactDialog;
	
	UkButtonListener(ContactDialog contactDialog) {
		this.contactDialog = contactDialog;
	}
	
	@Override
	public void onClick(View v) {
		String number = SettingsFactory.getInstance(contactDialog.context).getConfig("CssUkNumber");
		// The dialer opens with the number filled in; nothing is dialled automatically.
		contactDialog.activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
		contactDialog.dialog.dismiss();
	}
}
