/*
 * Forwards the manual-install dialog's button tap to ManualInstallDialog.onDismissed, which
 * reports DISMISS to its result listener.
 */
package com.teltalix.williamhill.update;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	
	final ManualInstallDialog owner;
	
	DismissClickListener(ManualInstallDialog owner){
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.onDismissed();
	}
}
