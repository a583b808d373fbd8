/*
 * One-shot drawer listener that MainWebBroadcastReceiver installs when the radio item is picked in
 * the side menu. It waits for the drawer to finish closing and then shows the radio.
 */
package com.teltalix.williamhill;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerCloseListener implements DrawerLayout.DrawerListener {
    final MainWebBroadcastReceiver receiver;

    DrawerCloseListener(MainWebBroadcastReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // Unregisters itself first, so later drawer closes do not show the radio again.
        receiver.activity.drawerLayout.setDrawerListener(null);
        receiver.activity.showRadio();
    }
}
