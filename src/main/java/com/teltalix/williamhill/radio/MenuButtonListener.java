/*
 * Turns a tap on the radio menu button into a broadcast of the menu event on the app's shared
 * action, leaving the radio view's own state untouched.
 */
package com.teltalix.williamhill.radio;

import android.content.Intent;
import android.view.View;

class MenuButtonListener implements View.OnClickListener {
	final WHRadioView radioView;
		
	MenuButtonListener(WHRadioView radioView) {
		this.radioView = radioView;
	}
	
	@Override
	public void onClick(View v) {
		radioView.getContext().sendBroadcast(
			new Intent("com.teltalix.williamhill.intent.action").putExtra(
			"mb_broadcast", "radio_menu_was_pressed"));
	}
}
