/*
 * Turns a tap on the header betslip button into a broadcast carrying
 * header_view_betslip_was_pressed. MainWebBroadcastReceiver answers it by calling showBetslip.
 */
package com.teltalix.williamhill;

import android.content.Intent;
import android.view.View;

class HeaderBetslipClickListener implements View.OnClickListener {
    final HeaderView headerView;

    HeaderBetslipClickListener(HeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public void onClick(View view) {
        // No broadcast is sent while the header has no context.
        if (headerView.getContext() != null) {
            headerView.getContext().sendBroadcast(new Intent("com.teltalix.williamhill.intent.action")
                    .putExtra("mb_broadcast", "header_view_betslip_was_pressed"));
        }
    }
}
