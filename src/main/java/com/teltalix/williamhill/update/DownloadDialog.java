/*
 * Shows a cancelable horizontal progress bar and starts the update download behind it. show builds
 * the ProgressDialog on the activity and wires its cancel button to cancelDownload through
 * CancelClickListener. It then passes a DownloadProgressListener to UpdateChecker.startUpdate,
 * which moves percent values onto the bar.
 */
package com.teltalix.williamhill.update;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.teltalix.williamhill.R;
import com.teltalix.williamhill.ui.BaseDialog;
import com.teltalix.williamhill.ui.DialogResult;

public class DownloadDialog extends BaseDialog {
	
	/**
	 * Package-private so DownloadProgressListener can post progress to this activity's UI thread.
	 */
	Activity activity;
	private UpdateChecker checker;

	public DownloadDialog(Activity activity, UpdateChecker checker){
		super(activity.getApplicationContext());
		this.activity = activity;
		this.checker = checker;
	}
	
	/**
	 * Reports DISMISS before cancelling the checker's task; DownloadProgressListener.onFailed also
	 * calls it.
	 */
	final void cancelDownload() {
		showing = false;
		if (listener != null){
			listener.onResult(DialogResult.DISMISS);
		}
		checker.cancelUpdate();
	}

	@Override
	public void show(){
		final ProgressDialog progressDialog = new ProgressDialog(activity);
		progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
				activity.getString(android.R.string.cancel), new CancelClickListener(this));
		progressDialog.setIndeterminate(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setProgress(0);
		progressDialog.setMax(100);
		progressDialog.setMessage(activity.getString(R.string.updatechecker_download_in_progress));
		progressDialog.show();
		checker.startUpdate(new DownloadProgressListener(this, progressDialog));
	}
}
