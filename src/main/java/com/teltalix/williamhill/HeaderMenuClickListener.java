/*
 * Turns a tap on the header menu button into a broadcast carrying header_view_menu_was_pressed.
 * MainWebBroadcastReceiver answers it by calling showMenu.
 */
package com.teltalix.williamhill;

import android.content.Intent;
import android.view.View;

class HeaderMenuClickListener implements View.OnClickListener {
    final HeaderView headerView;

    HeaderMenuClickListener(HeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public void onClick(View view) {
        // No broadcast is sent while the header has no context.
        if (headerView.getContext() != null) {
            headerView.getContext().sendBroadcast(new Intent("com.teltalix.williamhill.intent.action")
                    .putExtra("mb_broadcast", "header_view_menu_was_pressed"));
        }
    }
}
