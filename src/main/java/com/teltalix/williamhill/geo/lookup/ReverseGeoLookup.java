/*
 * Implements Geocoder by asking a remote lookup service for the country at a point, with a local
 * polygon check when the answer is ES. The constructor decrypts the service id and key from string
 * resources; if either stays null, geocode throws IOException. geocode runs a GeoQueryTask and
 * waits up to five seconds for it. For an ES result it re-tests the point against polygons read
 * from a bundled KML resource and overwrites the country code with the name of any polygon that
 * contains the point.
 */
package com.teltalix.williamhill.geo.lookup;

import android.content.Context;
import android.location.Address;

import com.teltalix.core.LogLevel;
import com.teltalix.core.Logger;
import com.teltalix.core.SettingsFactory;
import com.teltalix.williamhill.R;
import com.teltalix.williamhill.config.ConfigConstants;
import com.teltalix.williamhill.geo.Geocoder;
import com.teltalix.williamhill.geo.KmlGeometryParser;
import com.teltalix.williamhill.geo.PolygonGeometry;
import com.teltalix.williamhill.util.AesCipher;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.xmlpull.v1.XmlPullParserException;

public class ReverseGeoLookup implements Geocoder {

  private final Context context;

  private String apiId, apiKey;

  // key used to decrypt the lookup service credentials
  private static final String lookupKey = ConfigConstants.token1.subSequence(1, 2)
    + ConfigConstants.token3 + ConfigConstants.token5.subSequence(0, 1)
    + ConfigConstants.token2 + ConfigConstants.token9 + ConfigConstants.token6
    + ConfigConstants.token8;

  /**
   * A decryption failure is only logged and leaves apiId or apiKey null, which makes geocode
   * throw.
   */
  public ReverseGeoLookup(Context context) {
    this.context = context;
    try {
      apiId = AesCipher.decrypt(this.context.getString(R.string.css_uk_number_helpid),
        lookupKey);
      apiKey = AesCipher.decrypt(this.context.getString(R.string.css_uk_number_helpkey),
        lookupKey);
    } catch (Exception e) {
      Logger.log(this.context, LogLevel.Warning,
        "Initalization of reverse geo-lookup failed");
      e.printStackTrace();
    }
  }

  /**
   * For 51.5 and -0.12 the URL is GeoLookupUrl followed by
   * apiId/apiKey/query.json?databases=NaturalEarthCountry&points=51.5,-0.12, with the doubles
   * printed through string concatenation.
   */
  final String buildQueryUrl(double lat, double lng) {
    return SettingsFactory.getInstance(context).getConfig("GeoLookupUrl") + apiId + "/" + apiKey + "/query.json?databases"
      + "=NaturalEarthCountry&points=" + lat + "," + lng;
  }

  /**
   * Tests every polygon in the KML file. Each one containing the point overwrites the first
   * address's country code with that polygon's name, so when polygons overlap the last match wins.
   * A polygon that does not match is only logged and leaves the list as it is.
   */
  private List filterByPolygon(double lat, double lng, List list) throws IOException,
    XmlPullParserException {
    List data = new KmlGeometryParser()
      .parse(context.getResources().openRawResource(R.raw.geo));
    for (int k = 0; k < data.size(); k++) {
      PolygonGeometry geom = (PolygonGeometry) data.get(k);
      double[] vertx = new double[geom.getVertexCount()];
      double[] verty = new double[geom.getVertexCount()];
      for (int i = 0; i < geom.getVertexCount(); i++) {
        vertx[i] = geom.getVertex(i).getX();
        verty[i] = geom.getVertex(i).getY();
      }
      // ray-casting point-in-polygon test
      boolean c = false;
      // Each edge runs from vertex j to vertex i, and j starts at the last vertex so the closing
      // edge is included. Vertex x values are compared with lat and y values with lng. The
      // half-open comparisons stop a vertex that lies exactly on the ray from being counted on
      // both of its edges.
      int i = 0;
      int j = geom.getVertexCount() - 1;
      while (i < geom.getVertexCount()) {
        if (((vertx[i] <= lat && lat < vertx[j]) || (vertx[j] <= lat && lat < vertx[i]))
          && (lng < (verty[j] - verty[i]) * (lat - vertx[i]) / (vertx[j] - vertx[i])
            + verty[i])) {
          c = !c;
        }
        j = i++;
      }
      if (c) {
        Logger.log(context, LogLevel.Warning,
          "Polygon matching - replacing country to " + geom.getName());
        ((Address) list.get(0)).setCountryCode(geom.getName());
      } else {
        Logger.log(context, LogLevel.Warning, "No polygon matching - removing locations");
      }
    }
    return list;
  }

  private boolean isSpain(List list) {
    // Expects a non-empty list; geocode checks the size before calling.
    return (((Address) list.get(0)).getCountryCode().equalsIgnoreCase("ES"));
  }

  @Override
  public List geocode(double latitude, double longitude, int maxResults)
    throws IOException {
    List result = null;
    // maxResults is not used, and the returned list holds at most one Address.
    if ((apiKey != null) && (apiId != null)) {
      GeoQueryTask task = new GeoQueryTask(this);
      task.execute(new Double[] { latitude, longitude });
      try {
        // Blocks the calling thread for up to five seconds. On timeout, interruption or task
        // failure, result stays null and null is returned.
        result = (List) task.get(5, TimeUnit.SECONDS);
        if (result.size() > 0) {
          if (isSpain(result)) {
            Logger.log(context, LogLevel.Warning,
              "Spain detected - needs to check " + "with extra polygon check");
            result = filterByPolygon(latitude, longitude, result);
          }
        }
      } catch (InterruptedException e) {
        e.printStackTrace();
      } catch (ExecutionException e) {
        e.printStackTrace();
      } catch (TimeoutException e) {
        e.printStackTrace();
      } catch (XmlPullParserException e) {
        // A KML parse failure throws away the lookup result, while an IOException from reading the
        // resource propagates to the caller.
        result = null;
        e.printStackTrace();
      }
    } else {
      throw new IOException();
    }
    return result;
  }

  @Override
  public boolean isPresent() {
    // Reports the geocoder as available in every case, even when the credentials failed to
    // decrypt.
    return true;
  }

}
