/*
 * Turns a tap on the header home button into a broadcast carrying header_view_home_was_pressed,
 * which MainWebBroadcastReceiver answers with showHome.
 */
package com.teltalix.williamhill;

import android.content.Intent;
import android.view.View;

class HeaderHomeClickListener implements View.OnClickListener {
    final HeaderView headerView;

    HeaderHomeClickListener(HeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public void onClick(View v) {
        // No broadcast is sent while the header has no context.
        if (headerView.getContext() != null) {
            headerView.getContext().sendBroadcast(new Intent("com.teltalix.williamhill.intent.action")
                    .putExtra("mb_broadcast", "header_view_home_was_pressed"));
        }
    }
}
