/*
 * Handles the settings screen's home button by broadcasting the home event and then closing the
 * activity.
 */
package com.teltalix.williamhill.settings;

import android.content.Intent;
import android.view.View;

class HomeButtonListener implements View.OnClickListener {
	final WHSettingsActivity activity;
	
	HomeButtonListener(WHSettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.sendBroadcast(new Intent(
			"com.teltalix.williamhill.intent.action").putExtra(
			"mb_broadcast", "header_view_home_was_pressed"));
		// The activity's finish override saves the on-screen settings, so leaving this way also
		// saves them.
		activity.finish();
	}
}
