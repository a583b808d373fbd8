/*
 * Checks the location step of the loading screen against the local server's geo answer: a country
 * outside the allowed list, no way to get a position, and reuse or expiry of an earlier check.
 * Positions are fed through StartTest.deliverFix, and the tests count GET /geo/ requests to see
 * whether a lookup was sent.
 */
package com.teltalix.williamhill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.View;

import com.teltalix.williamhill.geo.GeoLocationExpiry;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LocationTest extends Fixture {

    /**
     * Counts the geo lookups the fixture server has recorded so far.
     */
    private long geoRequests() {
        return requests.stream().filter(r -> r.startsWith("GET /geo/")).count();
    }

    @Test
    public void countryNotAllowedShowsDialogWhoseButtonsRetryAndDial() throws Exception {
        // FR is not in AllowedCountries (GB, IE), so the lookup answer fails validation.
        country = "FR";
        ActivityController<LoadingScreenActivity> loading = StartTest.startLoading(null);
        StartTest.deliverFix(app, 48.85, 2.35);
        waitUntil(() -> alertMessage() != null);
        assertEquals(app.getString(R.string.service_operating_in_non_valid_country), alertMessage());
        assertTrue(loading.get().dialogShown);

        // Neutral dials the UK number and negative the international one, as the tel: data shows.
        clickAlert(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("tel:0800111", nextStarted().getDataString());
        clickAlert(AlertDialog.BUTTON_NEGATIVE);
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+44800111", dial.getDataString());

        // Switching to IE before the retry lets the second fix pass; the settings file is fetched
        // once per attempt, two in all.
        country = "IE";
        clickAlert(AlertDialog.BUTTON_POSITIVE);
        assertFalse(loading.get().dialogShown);
        StartTest.deliverFix(app, 53.3, -6.2);
        waitUntil(() -> ValidationState.getInstance().isValid());
        assertEquals(2, requests.stream().filter(r -> r.equals("GET /settings.json")).count());
        assertTrue(ValidationState.getInstance().isValid());
    }

    @Test
    public void noProviderAndNoNetworkAskForLocationServices() throws Exception {
        String message = app.getString(R.string.location_providers_not_enabled_in_settings);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With both providers off, the dialog asks for location services. The second half shows
        // that losing the network leads to the same message.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        Robolectric.buildActivity(LoadingScreenActivity.class).setup();
        waitUntil(() -> alertMessage() != null);
        assertEquals(message, alertMessage());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        StartTest.startLoading(null);
        waitUntil(() -> alertMessage() != null);
        assertEquals(message, alertMessage());
        // No fix is delivered in this test, and neither case reaches the geo server.
        assertEquals(0, geoRequests());
    }

    @Test
    public void freshCheckProceedsWithoutLocationAndExpiredCheckAsksAgain() throws Exception {
        ActivityController<LoadingScreenActivity> first = launch();
        StartTest.deliverFix(app, 51.5, -0.12);
        siteShowsAndClosesLoading(first);
        assertEquals(1, geoRequests());

        // A second launch within the 3600-second age reuses the stored check: no new lookup, the
        // validation text stays hidden and no GPS updates are requested.
        ActivityController<LoadingScreenActivity> fresh = launch();
        siteShowsAndClosesLoading(fresh);
        assertEquals(1, geoRequests());
        assertEquals(View.GONE, fresh.get().findViewById(R.id.validationText).getVisibility());
        assertTrue(shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());

        // Backdating the last check by 7200 seconds, twice the allowed age, makes the next launch
        // show the validation text, wait for a position and send a second lookup.
        new GeoLocationExpiry(app).setLastChecked(new Date(System.currentTimeMillis() - 7200 * 1000L));
        ActivityController<LoadingScreenActivity> expired = launch();
        waitUntil(() -> expired.get().findViewById(R.id.validationText).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, expired.get().findViewById(R.id.validationText).getVisibility());
        StartTest.deliverFix(app, 51.5, -0.12);
        siteShowsAndClosesLoading(expired);
        assertEquals(2, geoRequests());
    }
}
