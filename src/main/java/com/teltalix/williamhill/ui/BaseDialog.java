/*
 * Holds the state shared by the popup dialogs: the context they are built from, the result
 * listener, and the showing flag. Subclasses set the flag in show, and their dismiss listeners
 * clear it.
 */
package com.teltalix.williamhill.ui;

import android.content.Context;
import android.content.res.Configuration;

public abstract class BaseDialog implements DialogView {
	protected ResultListener listener;
	protected Context context;
	protected boolean showing;
	
	public BaseDialog(Context context) {
		this.context = context;
	}
	
	/**
	 * Does nothing by default; dialogs with layouts rebuild them here.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	}
	
	@Override
	public void setListener(ResultListener listener) {
		this.listener = listener;
	}
	
	@Override
	public boolean isShowing() {
		return showing;
	}
}
