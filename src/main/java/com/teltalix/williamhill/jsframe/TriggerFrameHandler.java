/*
 * Handles js-frame:trigger messages, whose second semicolon-separated part selects the command. An
 * openUrl command reads the openUrl and action parameters with extractParam and starts the Intent
 * that buildIntent makes for them. A login command broadcasts header_view_account_was_pressed and
 * logs it. Other commands are ignored.
 */
package com.teltalix.williamhill.jsframe;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.teltalix.core.LogLevel;
import com.teltalix.core.Logger;
import com.teltalix.core.SettingsFactory;
import com.teltalix.williamhill.ExternalGameActivity;
import com.teltalix.williamhill.storage.Store;

import java.net.URLDecoder;

public class TriggerFrameHandler implements Store
{

	private Context context;

	public TriggerFrameHandler(Context context)
	{
		this.context = context;
	}

	public static Intent buildIntent(String action, String url, Context context)
	{
		Intent intent = null;
		// openinpopup decodes the URL and hands it to any app that views it. Every other action
		// opens ExternalGameActivity with the URL as given, and openinwebview also sets
		// should_override_url.
		if (action.equals("openinpopup"))
		{
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(URLDecoder.decode(url)));
		}
		else
		{
			intent = new Intent(context, ExternalGameActivity.class);
			if (action.equals("openinwebview"))
			{
				intent.putExtra("should_override_url", true);
			}
			intent.putExtra("gameUrl", url);
		}
		intent.putExtra("Referer", SettingsFactory.getInstance(context).getConfig("WebSiteAddress"));
		return intent;
	}

	public static String extractParam(String message, String key)
	{
		String val;

		// The key must follow a semicolon, so it is never found in the first part. For
		// "a;openUrl=x;action=y" with key action, the value runs from after the equals sign to the
		// next semicolon or the end, giving y.
		String find = ";" + key + "=";

		if (!message.contains(find))
		{
			val = null;
		}
		else
		{
			val = message.substring(message.indexOf(find) + find.length(),
					(message.indexOf(";", (message.indexOf(find) + find.length()))) != -1 ? message.indexOf(";", (message.indexOf(find) + find.length())) : message
							.length());
		}
		return val;
	}

	@Override
	public boolean contains(String identifier)
	{
		return identifier.startsWith("js-frame:trigger");
	}

	@Override
	public void put(String message)
	{ // Get the messages;

		String[] vals = message.split(";");
		if (vals.length > 1)
		{
			String url = null;
			if (vals[1].startsWith("openUrl"))
			{
				url = TriggerFrameHandler.extractParam(message, "openUrl");
				String action = TriggerFrameHandler.extractParam(message, "action");
				if (url != null && action != null)
				{
					if (!url.isEmpty() && !action.isEmpty())
					{
						Intent intent = TriggerFrameHandler.buildIntent(action, url, this.context);
						this.context.startActivity(intent);
					}
				}
			}
			else if (vals[1].equalsIgnoreCase("login"))
			{
				Intent headerClick = new Intent("com.teltalix.williamhill.intent.action").putExtra("mb_broadcast", "header_view_account_was_pressed");
				this.context.sendBroadcast(headerClick);
				Logger.log(this.context, LogLevel.Information, "Logintriggern");
			}
		}
	}

}
