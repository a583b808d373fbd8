/*
 * Runnable that forwards exactly one progress value to the task's listener; any other number of
 * values is ignored.
 */
package com.teltalix.williamhill.update;

class ProgressUpdater implements Runnable {

	final DownloadTask task;
	final Integer[] values;

	ProgressUpdater(DownloadTask task, Integer[] values) {
		this.task = task;
		this.values = values;
	}

	@Override
	public void run() {
		if ((values != null) && (values.length == 1)) {
			task.listener.onProgress(values[0]);
		}
	}
}
