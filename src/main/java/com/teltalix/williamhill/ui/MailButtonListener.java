/*
 * Contact dialog button that opens a mail composer addressed to the configured support address,
 * then closes the dialog.
 */
package com.teltalix.williamhill.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.teltalix.core.SettingsFactory;

class MailButtonListener implements View.OnClickListener {
	final ContactDialog contactDialog;
	
	MailButtonListener(ContactDialog contactDialog) {
		this.contactDialog = contactDialog;
	}
	
	@Override
	public void onClick(View v) {
		String address = SettingsFactory.getInstance(contactDialog.context).getConfig("CssMailAddress");
		// ACTION_SENDTO with a mailto: URI limits the choice to mail apps.
		contactDialog.activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address)));
		contactDialog.dialog.dismiss();
	}
}
