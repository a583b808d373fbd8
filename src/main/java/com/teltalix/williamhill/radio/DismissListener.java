/*
 * Reports DialogResult.DISMISS to the menu's ResultListener on every dismissal, whether from a
 * button handler or the user cancelling.
 */
package com.teltalix.williamhill.radio;

import android.content.DialogInterface;

import com.teltalix.williamhill.ui.DialogResult;

class DismissListener implements DialogInterface.OnDismissListener{

	final StationMenuDialog menu;
	
	DismissListener(StationMenuDialog menu){
		this.menu = menu;
	}
	

	@Override
	public void onDismiss(DialogInterface dialog) {
		menu.listener.onResult(DialogResult.DISMISS);
	}		
}
