/*
 * Click handler that closes the external game screen by finishing ExternalGameActivity.
 */
package com.teltalix.williamhill;

import android.view.View;

class ExternalGameCloseListener implements View.OnClickListener {
    final ExternalGameActivity activity;

    ExternalGameCloseListener(ExternalGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
