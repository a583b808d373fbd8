/*
 * Forwards the update button tap to NewVersionDialog.onOkClicked, which reports OK to its result
 * listener.
 */
package com.teltalix.williamhill.update;

import android.content.DialogInterface;

class OkClickListener implements DialogInterface.OnClickListener {

	final NewVersionDialog owner;

	OkClickListener(NewVersionDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.onOkClicked();
	}
}
