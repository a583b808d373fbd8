/*
 * Runnable used as the end action of a row's fade-out: it fades the row view back to full opacity
 * over 100 ms, then asks its SideMenuRow to navigate.
 */
package com.teltalix.williamhill.sidemenu;

import android.content.Context;
import android.view.View;

//-----------------------------------------------------------------------------
class FadeInAndNavigate implements Runnable {
	//.........................................................................
	final SideMenuRow owner;
	final View view;
	final Context context;
	//.........................................................................
	FadeInAndNavigate(SideMenuRow $owner, View $view, Context $context) {
		this.owner = $owner;
		this.view = $view;
		this.context = $context;
	}
	//.........................................................................
	public void run() {
		view.animate()
		.setDuration(100)
		.alpha(1);
		
		// Navigation starts at once and does not wait for the fade-in to finish.
		owner.navigate(context);
	}
}
