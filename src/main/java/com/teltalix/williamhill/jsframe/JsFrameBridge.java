/*
 * Receives js-frame:data messages as semicolon-separated key=value pairs and turns each recognised
 * key into an app broadcast, an activity start or a timer change. Keys are matched ignoring case,
 * and several may appear in one message, handled in order. loadstart arms a one-shot timer whose
 * TimeoutTask broadcasts connection_timeout, and loadend cancels it; the timer objects are state
 * shared between those two keys.
 */
package com.teltalix.williamhill.jsframe;

import android.content.Context;
import android.content.Intent;

import com.teltalix.core.SettingsFactory;
import com.teltalix.williamhill.ExternalGameActivity;
import com.teltalix.williamhill.storage.Store;

import java.util.Timer;
import java.util.TimerTask;

public class JsFrameBridge implements Store
{
	Context context;
	private Timer timer;
	private TimerTask timeoutTask;
	/**
	 * Zero means not yet read; the timeout in milliseconds is loaded from settings once and then
	 * reused.
	 */
	private int timeoutMillis = 0;

	public JsFrameBridge(Context context)
	{
		this.context = context;
	}

	public void startTimeout()
	{
		// Cancels any earlier timer first, so a second loadstart restarts the countdown instead of
		// leaving two running.
		cancelTimeout();
		timer = new Timer();
		timeoutTask = new TimeoutTask(this);
		if (timeoutMillis == 0)
		{
			// InternetTimeoutInSeconds must parse as an integer; for example 30 gives 30000 ms.
			timeoutMillis = Integer.parseInt(SettingsFactory.getInstance(context).getConfig("InternetTimeoutInSeconds")) * 1000;
		}
		timer.schedule(timeoutTask, timeoutMillis);
	}

	public void cancelTimeout()
	{
		if (timeoutTask != null)
		{
			timeoutTask.cancel();
		}
		if (timer != null)
		{
			timer.cancel();
		}
	}

	@Override
	public boolean contains(String identifier)
	{
		return identifier.startsWith("js-frame:data");
	}

	@Override
	public void put(String identifier)
	{
		String[] pairs = identifier.split(";");
		for (int i = 0; i < pairs.length; i++)
		{
			String[] data = pairs[i].split("=");
			if (data.length > 1)
			{
				if (data[0].equalsIgnoreCase("authenticated"))
				{
					if (data[1].equalsIgnoreCase("true"))
					{
						context.sendBroadcast(new Intent("com.teltalix.williamhill.intent.action").putExtra("mb_broadcast", "authenticated"));
					}
					else
					{
						context.sendBroadcast(new Intent("com.teltalix.williamhill.intent.action").putExtra("mb_broadcast", "notauthenticated"));
					}
				}
				if (data[0].equalsIgnoreCase("accountNo"))
				{
					com.urbanairship.push.d.b().b(data[1]);
				}
				if (data[0].equalsIgnoreCase("animationAction") && data[1].equalsIgnoreCase("execute"))
				{
					context.sendBroadcast(new Intent("com.teltalix.williamhill.intent.action").putExtra("mb_broadcast", "execute"));
				}
				if (data[0].equalsIgnoreCase("externalGame"))
				{
					// The value is taken from the whole pair rather than data[1], so a URL
					// containing its own equals signs, such as ?a=b&c=d, stays intact.
					String externalGameUrl = pairs[i].replace("externalGame=", "");
					Intent intent = new Intent(context, ExternalGameActivity.class);
					intent.putExtra("gameUrl", externalGameUrl);
					context.startActivity(intent);
				}
				if (data[0].equalsIgnoreCase("externalUrl"))
				{
					String externalUrl = pairs[i].replace("externalUrl=", "");
					Intent intent = new Intent(context, ExternalGameActivity.class);
					intent.putExtra("Referer", SettingsFactory.getInstance(context).getConfig("WebSiteAddress"));
					intent.putExtra("gameUrl", externalUrl);
					context.startActivity(intent);
				}
			}
			if (data.length > 1 && data[0].equalsIgnoreCase("slip"))
			{
				Intent intent = new Intent("com.teltalix.williamhill.intent.action");
				intent.putExtra("mb_broadcast", "slip");
				intent.putExtra("slip", data[1]);
				context.sendBroadcast(intent);
			}
			if (data.length > 1 && data[0].equalsIgnoreCase("balance"))
			{
				Intent intent = new Intent("com.teltalix.williamhill.intent.action");
				intent.putExtra("mb_broadcast", "balance");
				intent.putExtra("balance", data[1]);
				context.sendBroadcast(intent);
			}
			// These two keys need no value, so they are checked outside the data.length test.
			if (data[0].equalsIgnoreCase("loadstart"))
			{
				startTimeout();
			}
			if (data[0].equalsIgnoreCase("loadend"))
			{
				cancelTimeout();
			}
		}
	}

}
