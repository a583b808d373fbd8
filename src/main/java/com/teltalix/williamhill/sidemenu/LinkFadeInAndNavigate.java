/*
 * End action for a link row's fade-out: restores the view to full opacity over 100 ms and, without
 * waiting for that animation, has the LinkMenuItem broadcast its navigation request.
 */
package com.teltalix.williamhill.sidemenu;

import android.content.Context;
import android.view.View;

//-----------------------------------------------------------------------------
class LinkFadeInAndNavigate implements Runnable {
	//.........................................................................
	final LinkMenuItem owner;
	/**
	 * The row view that onPressed faded out.
	 */
	final View view;
	final Context context;
	//.........................................................................
	LinkFadeInAndNavigate(LinkMenuItem $owner, View $view, Context $context) {
		this.owner = $owner;
		this.view = $view;
		this.context = $context;
	}
	//.........................................................................
	public void run() {
		view.animate()
		.setDuration(100)
		.alpha(1);
		
		owner.navigate(context);
	}
}
