/*
 * Shows a contact popup, built the same way as the other dialogs, but centered on screen and
 * titled with the contact-information string. It wires three buttons, for UK, mail and
 * international contact. Dismissal goes through ContactDismissListener, which clears showing and
 * reports DISMISS.
 */
package com.teltalix.williamhill.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.view.Gravity;

import com.teltalix.williamhill.R;

public class ContactDialog extends BaseDialog {
	Dialog dialog;
	/**
	 * The same object as the base context, kept here with its Activity type.
	 */
	Activity activity;
	
	public ContactDialog(Activity activity) {
		super(activity);
		this.activity = activity;
	}
	
	private void setupButtons() {
		dialog.setTitle(R.string.css_contact_information_title);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnDismissListener(new ContactDismissListener(this));
		
		dialog.findViewById(R.id.mydetailsbuttonuk).
			setOnClickListener(new UkButtonListener(this));
		dialog.findViewById(R.id.mydetailsbuttonmail).
			setOnClickListener(new MailButtonListener(this));
		dialog.findViewById(R.id.mydetailsbuttoninternational).
			setOnClickListener(new InternationalButtonListener(this));
	}

	@Override
	public void show() {
		dialog = new Dialog(context, R.style.PopupDialog);
		// The window's gravity is set before the content is set and before the dialog is shown.
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		dialog.setContentView(R.layout.whmydetailsdialog);
		setupButtons();		
		dialog.show();
		showing = true;
	}
	
	/**
	 * Replacing the content drops the old buttons, so they must be found and wired again; with no
	 * dialog yet, this does nothing.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (dialog != null) {
			dialog.setContentView(R.layout.whmydetailsdialog);
			setupButtons();		
		}
	}
}
