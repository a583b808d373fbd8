/*
 * Menu button handler that broadcasts radioMenuHorseRacingWasPressed on the app's shared action,
 * then dismisses the station menu, which also fires its DismissListener.
 */
package com.teltalix.williamhill.radio;

import android.content.Intent;
import android.view.View;

class HorseRacingClickListener implements View.OnClickListener{

	final StationMenuDialog menu;
	
	HorseRacingClickListener(StationMenuDialog menu){
		this.menu = menu;
	}

	
	@Override
	public void onClick(View v) {	
		// start horse racing stream
		menu.context.sendBroadcast(
				new Intent("com.teltalix.williamhill.intent.action")
							.putExtra("mb_broadcast", "radioMenuHorseRacingWasPressed"));
		// dismiss dialog
		menu.dialog.dismiss();
	}		
}
