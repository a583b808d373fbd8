/*
 * Runnable posted to the UI thread that sets one percent value on the listener's progress dialog.
 */
package com.teltalix.williamhill.update;

class ProgressPoster implements Runnable {

	final DownloadProgressListener owner;
	final int progress;

	ProgressPoster(DownloadProgressListener downloadProgressListener, int progress) {
		owner = downloadProgressListener;
		this.progress = progress;
	}

	@Override
	public void run() {
		owner.dialog.setProgress(progress);
	}
}
