/*
 * Decides whether a stored geolocation check is stale. setLastChecked saves the check time as
 * epoch milliseconds in the GeoLocationLastChecked preference. isExpired reads it back, compares
 * whole seconds with the maximum age, and reports expired when nothing parseable is stored.
 */
package com.teltalix.williamhill.geo;

import android.content.Context;

import com.teltalix.core.SettingsFactory;

import java.util.Date;

public class GeoLocationExpiry
{
	private Context context;
	private long maxAgeSeconds;

	public GeoLocationExpiry(Context context)
	{
		// With Integer.MAX_VALUE seconds as the limit, a check only expires when it is missing,
		// unparseable or dated in the future.
		this(context, Integer.MAX_VALUE);
	}

	public GeoLocationExpiry(Context context, int maxAgeSeconds)
	{
		this.context = context;
		this.maxAgeSeconds = maxAgeSeconds;
	}

	private Date getLastChecked()
	{
		Date lastChecked = null;

		try
		{
			lastChecked = new Date(Long.parseLong(SettingsFactory.getInstance(this.context).getPreference("GeoLocationLastChecked")));
		}
		catch (NumberFormatException e)
		{
		}

		return lastChecked;
	}

	public void setLastChecked(Date lastChecked)
	{
		SettingsFactory.getInstance(this.context).setPreference("GeoLocationLastChecked", Long.toString(lastChecked.getTime()));
	}

	public boolean isExpired()
	{
		boolean expired = false;

		if (this.getLastChecked() != null)
		{
			long lastCheckedUtcInSeconds = this.getLastChecked().getTime() / 1000;
			long nowUtcInSeconds = new Date().getTime() / 1000;

			long interval = nowUtcInSeconds - lastCheckedUtcInSeconds;

			if (interval < 0)
			{
				// a last-checked time in the future means the clock was changed, so the stored check is not trusted
				expired = true;
			}
			else if (interval >= this.maxAgeSeconds)
			{
				// Example: a check at 1000 s, a current time of 1060 s and a limit of 60 give an
				// interval of 60, which counts as expired.
				expired = true;
			}
		}
		else
		{
			expired = true;
		}

		return expired;
	}
}
