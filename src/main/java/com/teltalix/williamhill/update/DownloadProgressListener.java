/*
 * Connects the download task's callbacks to a DownloadDialog's bar: progress is posted to the
 * activity's UI thread, success dismisses the bar, and failure reports through the owner, then
 * dismisses it.
 */
package com.teltalix.williamhill.update;

import android.app.ProgressDialog;

class DownloadProgressListener implements UpdateListener {

	final DownloadDialog owner;
	final ProgressDialog dialog;

	DownloadProgressListener(DownloadDialog owner, ProgressDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onFinished() {
		dialog.dismiss();
	}

	@Override
	public void onProgress(int progress) {
		owner.activity.runOnUiThread(new ProgressPoster(this, progress));
	}

	@Override
	public void onFailed() {
		owner.cancelDownload();
		dialog.dismiss();
	}
}
