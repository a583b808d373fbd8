/*
 * Menu dialog button that opens the configured desktop site URL with ACTION_VIEW and then closes
 * the menu.
 */
package com.teltalix.williamhill.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.teltalix.core.SettingsFactory;

class DesktopButtonListener implements View.OnClickListener {
	final MenuDialog menuDialog;
	
	DesktopButtonListener(MenuDialog menuDialog) {
		this.menuDialog = menuDialog;
	}
	
	@Override
	public void onClick(View v) {
		String url = SettingsFactory.getInstance(menuDialog.context).getConfig("DesktopUrl");
		menuDialog.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		// DialogsTest checks that the intent data equals the configured URL.
		menuDialog.dialog.dismiss();
	}
}
