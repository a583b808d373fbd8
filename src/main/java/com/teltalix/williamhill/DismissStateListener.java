/*
 * Clears the activity's dialogVisible flag when a dialog result is DISMISS. Every other result
 * leaves the flag unchanged.
 */
package com.teltalix.williamhill;

import com.teltalix.williamhill.ui.DialogResult;
import com.teltalix.williamhill.ui.ResultListener;

class DismissStateListener implements ResultListener {
    final ApplicationMainWebActivity activity;

    DismissStateListener(ApplicationMainWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(DialogResult result) {
        if (result == DialogResult.DISMISS) {
            activity.dialogVisible = false;
        }
    }
}
