/*
 * Runs on an Android Handler's thread and turns messages into listener callbacks. A String of
 * noNetwork or noProviderEnabled is passed on as an error. A Location is reverse-geocoded through
 * the GeoLocator and reported valid only when its country is allowed. Other strings and objects,
 * and null messages, are dropped.
 */
package com.teltalix.williamhill.geo;

import android.location.Address;
import android.location.Location;
import android.os.Handler;
import android.os.Message;

public class GeoLocationHandler extends Handler
{
	private final GeoLocator locator;
	private final GeoLocationListener listener;

	public GeoLocationHandler(GeoLocator locator, GeoLocationListener listener)
	{
		this.locator = locator;
		this.listener = listener;
	}

	/**
	 * Both notify methods skip the callback when no listener was given.
	 */
	private void notifySuccess()
	{
		if (listener != null)
		{
			listener.onLocationValid();
		}
	}

	private void notifyError(String reason)
	{
		if (listener != null)
		{
			listener.onLocationError(reason);
		}
	}

	@Override
	public void handleMessage(Message msg)
	{
		if (msg != null && msg.obj != null)
		{
			if (msg.obj instanceof String)
			{
				if (msg.obj.equals("noNetwork") || msg.obj.equals("noProviderEnabled"))
				{
					this.notifyError((String) msg.obj);
				}
			}
			else if (msg.obj instanceof Location)
			{
				Location loc = (Location) msg.obj;
				Address address = this.locator.lookupAddress(loc);

				if (this.locator.isAllowedCountry(address))
				{
					notifySuccess();
				}
				else
				{
					notifyError("invalid-location");
				}
			}
		}
	}
}
