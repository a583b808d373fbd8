/*
 * Row for the radio entry, added after the first menu section; pressing it broadcasts a request
 * with no URL, only the radio marker in mb_broadcast.
 */
package com.teltalix.williamhill.sidemenu;

import android.content.Context;
import android.content.Intent;

public class RadioMenuItem extends SideMenuRow {
	//-------------------------------------------------------------------------
	public RadioMenuItem(String $title, int $icon) {
		super($title, $icon);
	}
	//-------------------------------------------------------------------------
	@Override
	protected void navigate(Context $context) {
		Intent intent = new Intent("com.teltalix.williamhill.intent.action");
		intent.putExtra("mb_broadcast", "side_menu_radio_item_was_pressed");
		$context.sendBroadcast(intent);
	}
	
	
}
