/*
 * Tests the launch path: with GPS enabled, the loading screen requests location, a fix is
 * delivered, the site loads and closes the loading screen, and the app ends up valid with a
 * country query sent for the fix's coordinates.
 */
package com.teltalix.williamhill;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends Fixture {

    static void deliverFix(Context context, double latitude, double longitude) throws InterruptedException {
        ShadowLocationManager locations = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        // simulateLocation reaches only listeners already registered, so it waits until the app
        // has asked for GPS updates.
        waitUntil(() -> !locations.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        locations.simulateLocation(fix);
    }

    static ActivityController<LoadingScreenActivity> startLoading(Intent intent) {
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return Robolectric.buildActivity(LoadingScreenActivity.class, intent).setup();
    }

    @Test
    public void launcherLoadsSiteOnceLocationIsAllowedAndPageClosesLoadingScreen() throws Exception {
        ActivityController<LoadingScreenActivity> loading = launch();
        deliverFix(app, 51.5, -0.12);
        siteShowsAndClosesLoading(loading);
        assertTrue(ValidationState.getInstance().isValid());
        // Matches the coordinates 51.5,-0.12 exactly but leaves free whatever path lies between
        // /geo/ and query.json.
        assertTrue(requests.stream().anyMatch(r -> r.startsWith("GET /geo/") && r.endsWith("query.json?databases=NaturalEarthCountry&points=51.5,-0.12")));
    }
}
