/*
 * Answers a dialog button by broadcasting the given intent with the extra mb_broadcast set to
 * start_web_timer.
 */
package com.teltalix.williamhill.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

final class StartTimerClickListener implements DialogInterface.OnClickListener {

	final Intent intent;
	final Context context;

	StartTimerClickListener(Intent intent, Context context) {
		this.intent = intent;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		// Replaces any value another listener wrote to the same intent object before this
		// broadcast.
		intent.putExtra("mb_broadcast", "start_web_timer");
		context.sendBroadcast(intent);
	}

}
