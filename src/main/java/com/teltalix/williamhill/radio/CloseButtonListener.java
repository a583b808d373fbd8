/*
 * Handles a tap on the radio view's close button by stopping playback through the view and then
 * broadcasting the close event on the app's shared action.
 */
package com.teltalix.williamhill.radio;

import android.content.Intent;
import android.view.View;

class CloseButtonListener implements View.OnClickListener {
	final WHRadioView radioView;
	
	CloseButtonListener(WHRadioView radioView) {
		this.radioView = radioView;
	}
	
	@Override
	public void onClick(View v) {
		// Playback stops before the broadcast goes out, so receivers react to a radio that is
		// already stopped.
		radioView.stopRadio();
		radioView.getContext().sendBroadcast(
			new Intent("com.teltalix.williamhill.intent.action").putExtra(
			"mb_broadcast", "radio_view_button_close_was_pressed"));
	}
}
