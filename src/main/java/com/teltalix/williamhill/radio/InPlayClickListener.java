/*
 * Menu button handler that broadcasts radioMenuInPlayWasPressed on the app's shared action, then
 * dismisses the station menu, which also fires its DismissListener.
 */
package com.teltalix.williamhill.radio;

import android.content.Intent;
import android.view.View;

class InPlayClickListener implements View.OnClickListener{

	final StationMenuDialog menu;
	
	InPlayClickListener(StationMenuDialog menu){
		this.menu = menu;
	}	
	

	@Override
	public void onClick(View v) {	
		// start in play stream
		menu.context.sendBroadcast(
				new Intent("com.teltalix.williamhill.intent.action")
							.putExtra("mb_broadcast", "radioMenuInPlayWasPressed"));
		// dismiss dialog
		menu.dialog.dismiss();
	}		
}
