/*
 * Turns a tap on the header account button into a broadcast carrying
 * header_view_account_was_pressed. MainWebBroadcastReceiver maps that message to the account or
 * login screen.
 */
package com.teltalix.williamhill;

import android.content.Intent;
import android.view.View;

class HeaderAccountClickListener implements View.OnClickListener {
    final HeaderView headerView;

    HeaderAccountClickListener(HeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public void onClick(View view) {
        // No broadcast is sent while the header has no context.
        if (headerView.getContext() != null) {
            headerView.getContext().sendBroadcast(new Intent("com.teltalix.williamhill.intent.action")
                    .putExtra("mb_broadcast", "header_view_account_was_pressed"));
        }
    }
}
