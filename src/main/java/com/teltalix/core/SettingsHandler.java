/*
 * Receives the download result on the handler's thread. A String means the load failed; anything
 * else is taken as the settings map and replaces the factory's map. Either way, a broadcast
 * reports which case happened.
 */
package com.teltalix.core;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

class SettingsHandler extends Handler {

	final SettingsFactory factory;
	
	SettingsHandler(SettingsFactory _factory) {
		factory = _factory;
	}
	
    @SuppressWarnings("unchecked")
	@Override
    public void handleMessage(Message msg) {
		if (msg.obj instanceof String) {
			Intent sndintent = new Intent("com.teltalix.williamhill.intent.action").putExtra("mb_broadcast", "mbsettingsfactorydidnotloadedsettingsfromweb");
			factory.context.sendBroadcast(sndintent);
		} else {
			factory.settings = (HashMap)msg.obj;
			Intent sndintent = new Intent("com.teltalix.williamhill.intent.action").putExtra("mb_broadcast", "mbsettingsfactoryloadedsettingsfromweb");
			factory.context.sendBroadcast(sndintent);
			
		}
    }

}
