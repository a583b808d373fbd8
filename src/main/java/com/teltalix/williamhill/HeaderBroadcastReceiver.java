/*
 * Updates header widgets from app broadcasts. The mb_broadcast extra picks the update, and an
 * extra of the same name carries the value. Messages are matched ignoring case, and unknown ones
 * change nothing.
 */
package com.teltalix.williamhill;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.net.URLDecoder;

class HeaderBroadcastReceiver extends BroadcastReceiver {
    final HeaderView headerView;

    HeaderBroadcastReceiver(HeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra("mb_broadcast");
        if (message != null) {
            if (message.equalsIgnoreCase("slip")) {
                headerView.setBetslipCount(intent.getStringExtra("slip"));
            }
            if (message.equalsIgnoreCase("balance")) {
                String balance = intent.getStringExtra("balance");
                try {
                    // The balance arrives URL-encoded, so %C2%A310.00 becomes £10.00. If decoding
                    // fails, the raw string is shown.
                    balance = URLDecoder.decode(balance, "utf-8");
                } catch (Exception e) {
                }
                headerView.balanceView.setText(balance);
            }
            if (message.equalsIgnoreCase("notauthenticated")) {
                // When the user is not authenticated, the balance slot shows the login label
                // instead.
                headerView.balanceView.setText(R.string.header_login);
            }
        }
    }
}
