/*
 * Handles js-frame:trackHasOffers messages. For each semicolon-separated part that mentions
 * affiliateId, matched ignoring case, it broadcasts the value after the first equals sign.
 */
package com.teltalix.williamhill.jsframe;

import android.content.Context;
import android.content.Intent;

import com.teltalix.williamhill.storage.Store;

public class HasOffersFrameHandler implements Store
{

	private Context context;

	public HasOffersFrameHandler(Context context)
	{
		this.context = context;
	}

	@Override
	public boolean contains(String identifier)
	{
		return identifier.startsWith("js-frame:trackHasOffers");

	}

	@Override
	public void put(String message)
	{
		String[] vals = message.split(";");
		if (vals.length > 0)
		{
			String id = "";
			for (int i = 0; i < vals.length; i++)
			{
				int idx = vals[i].toLowerCase().indexOf("affiliateId".toLowerCase());
				if (idx != -1)
				{
					// The substring starts at the key, so "x affiliateId=42=a" yields 42; only the
					// text between the first and second equals signs is sent.
					String[] idparts = vals[i].substring(idx).split("=");

					if (idparts.length >= 2)
					{
						id = idparts[1];

						Intent broad = new Intent("com.teltalix.williamhill.intent.action").putExtra("mb_broadcast", "set_hassoffers_ref_id").putExtra("affiliated_id", id);
						context.sendBroadcast(broad);
					}
				}
			}
		}
	}

}
