/*
 * Shows the login popup. show builds a dialog from the login layout. setupButtons then prefills
 * the username, password and both remember boxes from SettingsStore, and wires the login, join and
 * forgot-password buttons. The login listener receives the field and checkbox views directly, so
 * it acts on whatever is on screen when tapped.
 */
package com.teltalix.williamhill.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.widget.CheckBox;
import android.widget.TextView;

import com.teltalix.williamhill.R;
import com.teltalix.williamhill.settings.BooleanSetting;
import com.teltalix.williamhill.settings.SettingsStore;
import com.teltalix.williamhill.settings.StringSetting;

public class LoginDialog extends BaseDialog {
	Dialog dialog;
	/**
	 * Field initializers run after the BaseDialog constructor has stored the context, so the store
	 * is built with the context passed in.
	 */
	SettingsStore settingsStore = new SettingsStore(context);
	
	public LoginDialog(Context context) {
		super(context);
	}
	
	private void setupButtons() {
		dialog.setTitle("Log In");
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnDismissListener(new LoginDismissListener(this));
		
		TextView usernameField = (TextView) dialog.findViewById(R.id.logintextboxusername);
		TextView passwordField = (TextView) dialog.findViewById(R.id.logintextboxpassword);
		
		// A missing or undecryptable value comes back empty, which leaves the field blank.
		usernameField.setText(settingsStore.getString(StringSetting.USERNAME));
		passwordField.setText(settingsStore.getString(StringSetting.PASSWORD));
		
		CheckBox rememberUsername = (CheckBox) dialog.findViewById(R.id.loginCheckboxUsername); 
		// An unset flag reads as false, so both boxes start unchecked.
		rememberUsername.setChecked(settingsStore.getBoolean(BooleanSetting.SAVE_USERNAME));
		
		CheckBox rememberPassword = (CheckBox) dialog.findViewById(R.id.loginCheckboxPassword);
		rememberPassword.setChecked(settingsStore.getBoolean(BooleanSetting.SAVE_PASSWORD));
		
		dialog.findViewById(R.id.loginbuttonlogin).
			setOnClickListener(
				new LoginButtonListener(
					this,
					usernameField,
					passwordField,
					rememberUsername,
					rememberPassword));
		dialog.findViewById(R.id.loginbuttonjoin).
			setOnClickListener(new JoinButtonListener(this));
		dialog.findViewById(R.id.loginButtonForgotPassword).
			setOnClickListener(new ForgotPasswordListener(this));
	}

	@Override
	public void show() {
		dialog = new Dialog(context, R.style.PopupDialog);
		dialog.setContentView(R.layout.whloginactivity);
		setupButtons();		
		dialog.show();
		showing = true;
	}
	
	/**
	 * Rebuilding refills the fields and boxes from the store, so text that was typed but not
	 * submitted is replaced by the saved values.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (dialog != null) {
			dialog.setContentView(R.layout.whloginactivity);
			setupButtons();		
		}
	}
}
