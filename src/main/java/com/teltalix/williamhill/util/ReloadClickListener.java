/*
 * Answers a dialog button by broadcasting the given intent with the extra mb_broadcast set to
 * reload_web_view.
 */
package com.teltalix.williamhill.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

final class ReloadClickListener implements DialogInterface.OnClickListener {

	final Intent intent;
	final Context context;

	ReloadClickListener(Intent intent, Context context) {
		this.intent = intent;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		// putExtra replaces any earlier value, so an intent shared with another listener carries
		// this click's action.
		intent.putExtra("mb_broadcast", "reload_web_view");
		context.sendBroadcast(intent);
	}

}
