/*
 * Fetches a country code for a coordinate pair on a background thread and returns a list holding
 * at most one Address. It builds the query URL through ReverseGeoLookup, fetches the JSON, and
 * reads Iso3166A2 from the NaturalEarthCountry object of the first data entry. The raw AsyncTask
 * takes a Double array and yields that list as a plain Object.
 */
package com.teltalix.williamhill.geo.lookup;

import android.location.Address;
import android.os.AsyncTask;

import com.teltalix.williamhill.util.JsonFetcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GeoQueryTask extends AsyncTask {

  final ReverseGeoLookup owner;

  GeoQueryTask(ReverseGeoLookup owner) {
    this.owner = owner;
  }

  protected List fetchCountry(Double... point) {
    final List result = new ArrayList();
    String url = null;
    // Anything other than exactly latitude then longitude leaves the URL null and yields an empty
    // list.
    if (point.length == 2) {
      url = owner.buildQueryUrl(point[0], point[1]);
    }
    if (url != null) {
      try {
        JSONObject head = JsonFetcher.fetchJson(url, null);
        if (head != null) {
          JSONArray data = head.getJSONArray("data");
          JSONObject country = (JSONObject) data.get(0);
          JSONObject geoCountry = (JSONObject) country.get("NaturalEarthCountry");
          String alpha2IsoCode = geoCountry.optString("Iso3166A2", null);
          // A missing code, a null fetch or a JSONException all yield an empty list rather than
          // null.
          if (alpha2IsoCode != null) {
            Address a = new Address(Locale.getDefault());
            a.setCountryCode(alpha2IsoCode);
            result.add(a);
          }
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return result;
  }

  @Override
  protected Object doInBackground(Object[] p) {
    // The params array must be a Double[], as geocode passes it; the cast fails for any other
    // array type.
    return fetchCountry((Double[]) p);
  }

}
