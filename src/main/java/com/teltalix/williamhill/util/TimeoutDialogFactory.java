package com.teltalix.williamhill.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.teltalix.williamhill.R;

/**
 * Factory for creating dialog for timeout.
 */
public final class TimeoutDialogFactory {

	/**
	 * Creates new dialog.
	 * 
	 * @param context
	 *            An application context.
	 * @return The dialog.
	 */
	public static AlertDialog createTimeoutDialog(Context context) {
	    AlertDialog.Builder builder = new AlertDialog.Builder(context);
	    builder.setMessage(R.string.timeout).setTitle(R.string.app_name);
        Intent intent = new Intent("com.teltalix.williamhill.intent.action");
	    builder.setPositiveButton(R.string.wait, new StartTimerClickListener(intent, context));
        builder.setNegativeButton(R.string.reload, new ReloadClickListener(intent, context));
        return builder.create();
	}
	
}
