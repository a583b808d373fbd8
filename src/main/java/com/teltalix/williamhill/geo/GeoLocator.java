/*
 * Turns a Location into an Address with the injected Geocoder and checks that address's country
 * against a comma-separated list given at construction. Whenever no address can be had,
 * lookupAddress returns a placeholder whose country code is the string invalid, so
 * isAllowedCountry fails unless that word is in the list. setGeocoder must be called before
 * lookupAddress receives a non-null location, since the field starts null.
 */
package com.teltalix.williamhill.geo;

import android.content.Context;
import android.location.Address;
import android.location.Location;

import com.teltalix.core.LogLevel;
import com.teltalix.core.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GeoLocator
{
	private String countryCodes;
	private com.teltalix.williamhill.geo.Geocoder geocoder;
	private Context context;

	public GeoLocator(Context context, String countryCodes)
	{
		this.context = context;
		this.countryCodes = countryCodes;
	}

	Address defaultAddress()
	{
		Address address = new Address(Locale.getDefault());
		address.setCountryCode("invalid");
		return address;
	}

	public Address lookupAddress(Location location)
	{
		Address address = null;

		if (location == null)
		{
			address = defaultAddress();
		}
		else
		{
			if (geocoder.isPresent())
			{
				Logger.log(context, LogLevel.Warning, "Android Geocoder API is PRESENT");
				List<Address> addresses = new ArrayList<Address>();

				try
				{
					// An IOException leaves the empty list in place, so the code falls through to
					// the placeholder address.
					addresses = geocoder.geocode(location.getLatitude(), location.getLongitude(), 1);
				}
				catch (IOException e)
				{
					Logger.log(context, LogLevel.Warning, "Failed to geo-code (Lat " + location.getLatitude() + " / Long " + location.getLongitude() + ") into a location");
				}

				if (addresses != null && addresses.size() > 0)
				{
					Logger.log(context, LogLevel.Information,
							"Geo-coded ( Lat " + location.getLatitude() + " / Long " + location.getLongitude() + " ) to country-name " + addresses.get(0).getCountryCode());
					address = addresses.get(0);

				}
				else
				{
					address = defaultAddress();
				}
			}
			else
			{
				Logger.log(context, LogLevel.Warning, "Android Geocoder API is not PRESENT");
				address = defaultAddress();
			}
		}
		return address;
	}

	public void setGeocoder(com.teltalix.williamhill.geo.Geocoder geocoder)
	{
		this.geocoder = geocoder;
	}

	public boolean isAllowedCountry(Address address)
	{
		boolean result = false;

		// A null or empty list, or a null address, always yields false.
		if (this.countryCodes != null && this.countryCodes.length() != 0 && address != null)
		{
			// Entries are trimmed and compared ignoring case; for example "GB, ie" allows an
			// address coded IE.
			String[] countryArr = this.countryCodes.split(",");

			for (String country : countryArr)
			{
				if (country.trim().equalsIgnoreCase(address.getCountryCode()))
				{
					result = true;
					break;
				}
			}
		}

		return result;
	}
}
