/*
 * Handles the answer to the new-version dialog: on OK it either downloads the update or points to
 * a manual install.
 */
package com.teltalix.williamhill;

import android.os.Environment;

import com.teltalix.williamhill.ui.DialogResult;
import com.teltalix.williamhill.ui.ResultListener;
import com.teltalix.williamhill.update.DownloadDialog;
import com.teltalix.williamhill.update.ManualInstallDialog;
import com.teltalix.williamhill.update.UpdateChecker;

class UpdateResultListener implements ResultListener {
    final ApplicationMainWebActivity activity;
    final UpdateChecker checker;

    UpdateResultListener(ApplicationMainWebActivity activity, UpdateChecker checker) {
        this.activity = activity;
        this.checker = checker;
    }

    @Override
    public void onResult(DialogResult result) {
        if (result == DialogResult.OK) {
            // Downloading needs mounted external storage; otherwise the manual install dialog is
            // shown. Any result other than OK does nothing.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                new DownloadDialog(activity, checker).show();
            } else {
                new ManualInstallDialog(activity).show();
            }
        }
    }
}
