/*
 * Menu dialog button that opens the app's settings screen and closes the menu.
 */
package com.teltalix.williamhill.ui;

import android.content.Intent;
import android.view.View;

import com.teltalix.williamhill.settings.WHSettingsActivity;

class SettingsButtonListener implements View.OnClickListener {
	final MenuDialog menuDialog;
	
	SettingsButtonListener(MenuDialog menuDialog) {
		this.menuDialog = menuDialog;
	}
	
	@Override
	public void onClick(View v) {
		// An explicit intent for WHSettingsActivity, which DialogsTest checks by class name.
		menuDialog.context.startActivity(new Intent(menuDialog.context, WHSettingsActivity.class));
		menuDialog.dialog.dismiss();
	}
}
