/*
 * Menu button handler that broadcasts radioMenuBettingShopWasPressed on the app's shared action,
 * then dismisses the station menu, which also fires its DismissListener.
 */
package com.teltalix.williamhill.radio;

import android.content.Intent;
import android.view.View;

class BettingShopClickListener implements View.OnClickListener{

	final StationMenuDialog menu;
	
	BettingShopClickListener(StationMenuDialog menu){
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {	
		// start shops radio stream
		menu.context.sendBroadcast(
				new Intent("com.teltalix.williamhill.intent.action")
					.putExtra("mb_broadcast", "radioMenuBettingShopWasPressed"));
		// dismiss dialog
		menu.dialog.dismiss();
	}		
}
