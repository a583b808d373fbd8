/*
 * Runs on the Timer thread when the bridge's timeout elapses and broadcasts connection_timeout
 * through the bridge's context, if it has one.
 */
package com.teltalix.williamhill.jsframe;

import android.content.Intent;

import java.util.TimerTask;

class TimeoutTask extends TimerTask
{
	final JsFrameBridge bridge;

	TimeoutTask(JsFrameBridge bridge)
	{
		this.bridge = bridge;
	}

	@Override
	public void run()
	{
		Intent broad = new Intent("com.teltalix.williamhill.intent.action").putExtra("mb_broadcast", "connection_timeout");
		if (bridge.context != null)
		{
			bridge.context.sendBroadcast(broad);
		}
	}

}
