/*
 * Runs whenever the menu dialog closes: it marks the dialog as not showing and, if a listener is
 * set, reports DISMISS.
 */
package com.teltalix.williamhill.ui;

import android.content.DialogInterface;

class MenuDismissListener implements DialogInterface.OnDismissListener {
	final MenuDialog menuDialog;
	
	MenuDismissListener(MenuDialog menuDialog) {
		this.menuDialog = menuDialog;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		menuDialog.showing = false;
		if (menuDialog.listener != null) {
			menuDialog.listener.onResult(DialogResult.DISMISS);
		}
	}
}
