/*
 * Handles the login button. If either field is empty it shows a toast. Otherwise it broadcasts the
 * credentials to this app's own package, saves both remember choices along with the username and
 * password (or blanks them), and dismisses the login dialog.
 */
package com.teltalix.williamhill.ui;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.teltalix.williamhill.settings.BooleanSetting;
import com.teltalix.williamhill.settings.StringSetting;

class LoginButtonListener implements View.OnClickListener {
	final LoginDialog loginDialog;
	/**
	 * These are the live views from the current layout, so each tap reads what is on screen at
	 * that moment.
	 */
	final TextView usernameField;
	final TextView passwordField;
	final CheckBox rememberUsername; 
	final CheckBox rememberPassword;
	
	LoginButtonListener(
		LoginDialog loginDialog,
		TextView usernameField,
		TextView passwordField,
		CheckBox rememberUsername, 
		CheckBox rememberPassword) {
		this.loginDialog = loginDialog;
		this.usernameField = usernameField;
		this.passwordField = passwordField;
		this.rememberUsername = rememberUsername; 
		this.rememberPassword = rememberPassword;
	}
	
	@Override
	public void onClick(View v) {
		// The check counts characters, so a field holding only spaces passes it; the dialog stays
		// open when the check fails.
		if (usernameField.length() <= 0 || passwordField.length() <= 0) {
			Toast.makeText(loginDialog.context, "Username and Password cannot be empty.", Toast.LENGTH_SHORT).show();
		} else {
			Intent i = new Intent("com.teltalix.williamhill.intent.action");
			i.putExtra("mb_broadcast", "login_login_button_was_pressed");
			i.putExtra("username", usernameField.getText().toString());
			i.putExtra("password", passwordField.getText().toString());
			// setPackage limits delivery to receivers inside this app's package.
			i.setPackage(loginDialog.context.getPackageName());
			loginDialog.context.sendBroadcast(i);
			
			// Saving happens after the broadcast, whatever the login's outcome. For example,
			// unchecking remember password stores false and an empty password.
			loginDialog.settingsStore.setBoolean(BooleanSetting.SAVE_USERNAME, rememberUsername.isChecked());
			if (rememberUsername.isChecked() == true) {
				loginDialog.settingsStore.setString(StringSetting.USERNAME, usernameField.getText().toString());
			} else {
				loginDialog.settingsStore.setString(StringSetting.USERNAME, "");
			}
			loginDialog.settingsStore.setBoolean(BooleanSetting.SAVE_PASSWORD, rememberPassword.isChecked());
			if (rememberPassword.isChecked() == true) {
				loginDialog.settingsStore.setString(StringSetting.PASSWORD, passwordField.getText().toString());
			} else {
				loginDialog.settingsStore.setString(StringSetting.PASSWORD, "");
			}
			// Dismissal runs LoginDismissListener, which reports DISMISS.
			loginDialog.dialog.dismiss();
		}
	}
}
