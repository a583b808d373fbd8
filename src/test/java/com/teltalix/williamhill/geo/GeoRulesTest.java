/*
 * Tests the geographic rules: ReverseGeoLookup swapping a Spanish result for the name of a bundled
 * KML polygon holding the point, GeoLocator's allowed-country list and invalid fallback, and
 * GeoLocationExpiry's age limit. Lookup cases call loadSettings and set the Fixture's country
 * field first.
 */
package com.teltalix.williamhill.geo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.location.Address;
import android.location.Location;

import com.teltalix.williamhill.Fixture;
import com.teltalix.williamhill.R;
import com.teltalix.williamhill.geo.lookup.ReverseGeoLookup;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GeoRulesTest extends Fixture {

    private static Address address(String code) {
        Address address = new Address(Locale.UK);
        address.setCountryCode(code);
        return address;
    }

    @Test
    public void spainIsReplacedByPolygonNameOnlyInsideThePolygon() throws Exception {
        loadSettings();
        country = "ES";
        ReverseGeoLookup lookup = new ReverseGeoLookup(app);
        // 36.13,-5.35 lies inside the GI polygon and 36.13,-5.40 outside it; once the country is
        // FR the inside point keeps FR.
        assertEquals("GI", ((Address) lookup.geocode(36.13, -5.35, 1).get(0)).getCountryCode());
        assertEquals("ES", ((Address) lookup.geocode(36.13, -5.40, 1).get(0)).getCountryCode());
        country = "FR";
        assertEquals("FR", ((Address) lookup.geocode(36.13, -5.35, 1).get(0)).getCountryCode());

        List polygons = new KmlGeometryParser().parse(app.getResources().openRawResource(R.raw.geo));
        PolygonGeometry gibraltar = (PolygonGeometry) polygons.get(0);
        assertEquals("GI", gibraltar.getName());
        // The first polygon in R.raw.geo has 4 vertices, x holding latitude and y longitude,
        // compared with a delta of 0.
        assertEquals(4, gibraltar.getVertexCount());
        assertEquals(36.155, gibraltar.getVertex(0).getX(), 0);
        assertEquals(-5.366, gibraltar.getVertex(0).getY(), 0);
    }

    @Test
    public void locatorAllowsListedCountriesAndMarksUnknownLocationInvalid() throws Exception {
        GeoLocator locator = new GeoLocator(app, "GB, ie");
        // "GB, ie" still admits IE despite the space and lower case; an empty list admits nothing
        // and a null address is never allowed.
        assertTrue(locator.isAllowedCountry(address("IE")));
        assertFalse(locator.isAllowedCountry(address("FR")));
        assertFalse(locator.isAllowedCountry(null));
        assertFalse(new GeoLocator(app, "").isAllowedCountry(address("GB")));
        assertEquals("invalid", locator.lookupAddress(null).getCountryCode());
        loadSettings();
        locator.setGeocoder(new ReverseGeoLookup(app));
        // A country string with stray quotes and brackets is expected to spoil the lookup reply;
        // the locator must still give the invalid address.
        country = "ZZ\"}]}broken";
        assertEquals("invalid", locator.lookupAddress(new Location("gps")).getCountryCode());
    }

    @Test
    public void expiryTrustsNoFutureTimeAndEndsAtMaxAge() {
        // With a limit of 60, matching the second offsets used: never checked is expired, 30 s ago
        // is fresh, exactly 60 s ago is expired, and a future time is expired too.
        GeoLocationExpiry expiry = new GeoLocationExpiry(app, 60);
        assertTrue(expiry.isExpired());
        expiry.setLastChecked(new Date(System.currentTimeMillis() - 30000));
        assertFalse(expiry.isExpired());
        expiry.setLastChecked(new Date(System.currentTimeMillis() - 60000));
        assertTrue(expiry.isExpired());
        assertFalse(new GeoLocationExpiry(app).isExpired());
        expiry.setLastChecked(new Date(System.currentTimeMillis() + 60000));
        assertTrue(expiry.isExpired());
    }
}
