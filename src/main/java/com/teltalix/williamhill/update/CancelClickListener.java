/*
 * Forwards a tap on the progress dialog's cancel button to DownloadDialog.cancelDownload, which
 * reports dismissal and stops the download.
 */
package com.teltalix.williamhill.update;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

	final DownloadDialog owner;

	CancelClickListener(DownloadDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.cancelDownload();
	}
}
