/*
 * The contract for a popup: show it, rebuild it on a configuration change, set its result listener
 * and ask whether it is open.
 */
package com.teltalix.williamhill.ui;

import android.content.res.Configuration;

public interface DialogView {
	public void show();
	public void onConfigurationChanged(Configuration newConfig);
	public void setListener(ResultListener listener);
	public boolean isShowing();
}
