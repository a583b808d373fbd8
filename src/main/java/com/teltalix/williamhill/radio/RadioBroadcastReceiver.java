/*
 * Drives the radio view from app broadcasts, keyed by the mb_broadcast extra. A menu choice shows
 * the spinner and selects the matching station type. The buffering-completed message shows the
 * icon for the type that is currently selected.
 */
package com.teltalix.williamhill.radio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RadioBroadcastReceiver extends BroadcastReceiver {
	final WHRadioView radioView;
	
	RadioBroadcastReceiver(WHRadioView radioView) {
		this.radioView = radioView;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// The strings compare without regard to case and are all distinct, so each message matches
		// at most one branch; any other message is ignored.
		String message = intent.getStringExtra("mb_broadcast");
		
		if (message.equalsIgnoreCase("radioMenuHorseRacingWasPressed")) {
			radioView.showSpinner();
			radioView.selectStationType(StationType.TYPE_HORSE_RACING);
		}
		
		if (message.equalsIgnoreCase("radioMenuInPlayWasPressed")) {
			radioView.showSpinner();
			radioView.selectStationType(StationType.TYPE_IN_PLAY_RADIO);
		}
		
		if (message.equalsIgnoreCase("radioMenuBettingShopWasPressed")) {
			radioView.showSpinner();
			radioView.selectStationType(StationType.TYPE_SHOPS);
		}
		
		if (message.equalsIgnoreCase("radioViewPlaybackBufferingCompleted")) {
			// If no station type has been selected yet, no icon is shown.
			if (radioView.currentType != null) {
				if (radioView.currentType == StationType.TYPE_IN_PLAY_RADIO) {
					radioView.showInPlayIcon();
				} else if (radioView.currentType == StationType.TYPE_HORSE_RACING) {
					radioView.showHorseRacingIcon();
				} else if (radioView.currentType == StationType.TYPE_SHOPS) {
					radioView.showBettingShopIcon();
				}
			}
		}
	}
}
