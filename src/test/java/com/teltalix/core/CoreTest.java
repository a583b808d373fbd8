/*
 * Robolectric tests of the core helpers: the logger, LoggingActivity's log line and connectivity,
 * SettingsFactory's config and preference lookups, and LocationFetcher with its timeout task.
 * Messages sent to the handler are copied into a list and checked after the main looper is idled.
 * Fixture supplies the app, the served files, the downloaded settings and the wait helpers.
 */
package com.teltalix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.teltalix.williamhill.Fixture;
import com.teltalix.williamhill.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class CoreTest extends Fixture {

    private final List<Message> messages = new ArrayList<Message>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Copied with Message.obtain because the looper recycles the original after
            // handleMessage returns.
            messages.add(Message.obtain(msg));
        }
    };

    /**
     * Builds a fix with only a provider and a time, which is all the fetcher compares.
     */
    private static Location fix(String provider, long time) {
        Location location = new Location(provider);
        location.setTime(time);
        return location;
    }

    @Test
    public void loggerUsesAppNameTagAndEachLevel() {
        // The LogLevel values are expected in the order DEBUG, INFO, WARN, ERROR, each logged
        // under the app name tag with its name as the message.
        for (LogLevel level : LogLevel.values()) {
            Logger.log(app, level, level.name());
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(app.getString(R.string.app_name));
        int[] types = {Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR};
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], logs.get(i).type);
            assertEquals(LogLevel.values()[i].name(), logs.get(i).msg);
        }
    }

    @Test
    public void loggingActivityTagsCallerAndTellsConnection() {
        LoggingActivity activity = Robolectric.buildActivity(LoggingActivity.class).setup().get();
        activity.log("hello");
        String line = ShadowLog.getLogsForTag(app.getString(R.string.app_name)).get(0).msg;
        // The expected line shape is a bracketed caller, a MAC part, a class::method part, then
        // the message in brackets.
        assertTrue(line.matches("\\[.*\\]\\[MAC:.*\\]\\[.*::.*\\] \\[hello\\]"));
        assertTrue(activity.isConnected());
        // With no active network, isConnected turns false.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(activity.isConnected());
    }

    @Test
    public void configComesFromDownloadThenResourceThenEmpty() throws Exception {
        settings.put("config_json_url", "downloaded");
        SettingsFactory factory = SettingsFactory.getInstance(app);
        // Before any load, the value comes from resources; after loadSettings, the downloaded
        // value replaces it.
        assertEquals(BASE + "/settings.json", factory.getConfig("config_json_url"));
        loadSettings();
        assertEquals("downloaded", factory.getConfig("config_json_url"));
        // Unknown config names and unset preferences read as empty strings.
        assertEquals("", factory.getConfig("NoSuchName"));
        assertEquals("", factory.getPreference("key"));
        factory.setPreference("key", "value");
        // The preference set through one instance is read back through getInstance(null), so the
        // factory is a shared instance.
        assertEquals("value", SettingsFactory.getInstance(null).getPreference("key"));

        settings.clear();
        // Entries merge in order: "a" first reads 1 and then 2, "b" stays "x", and the trailing
        // array entry is skipped without failing the load.
        files.put("/settings.json", "{\"MBSettings\":[{\"a\":\"1\",\"b\":\"x\"},{\"a\":\"2\"},[]]}".getBytes("UTF-8"));
        factory.loadSettings();
        waitUntil(() -> factory.getConfig("a").equals("2"));
        assertEquals("x", factory.getConfig("b"));
        // After this load, a name missing from the downloaded list reads as empty.
        assertEquals("", factory.getConfig("WebSiteAddress"));
    }

    @Test
    public void locationFetcherSendsFirstFixOnlyOrNoProvider() throws Exception {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager locations = shadowOf(manager);
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        LocationFetcher fetcher = new LocationFetcher();
        // With both providers off, requestLocation returns false and reports "noProviderEnabled".
        assertFalse(fetcher.requestLocation(app, handler));
        idle();
        assertEquals("noProviderEnabled", messages.get(0).obj);

        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        assertTrue(fetcher.requestLocation(app, handler));
        Location network = fix(LocationManager.NETWORK_PROVIDER, 5);
        locations.simulateLocation(network);
        locations.simulateLocation(fix(LocationManager.GPS_PROVIDER, 6));
        idle();
        // Only the first fix, the network one at time 5, is sent with arg1 1; the later GPS fix
        // adds no message, giving 2 messages in all.
        assertEquals(2, messages.size());
        assertEquals(1, messages.get(1).arg1);
        assertEquals(network.getTime(), ((Location) messages.get(1).obj).getTime());
    }

    @Test
    public void timeoutFallbackSendsNewerLastFixNetworkOnTieOrNull() throws Exception {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        LocationFetcher fetcher = new LocationFetcher();
        fetcher.timer = new Timer();
        // Runs before any last known fix exists, so the first message carries a null object.
        new LocationTimeoutTask(fetcher, manager, true, true, handler).run();
        ShadowLocationManager locations = shadowOf(manager);
        // Pairs of GPS and network times: 9 against 5 picks GPS, 5 against 9 picks network, and
        // the 7 tie picks network.
        long[][] times = {{9, 5}, {5, 9}, {7, 7}};
        for (long[] time : times) {
            locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, time[0]));
            locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(LocationManager.NETWORK_PROVIDER, time[1]));
            // resultSent is reset before each run because a task sends nothing once a result has
            // gone out.
            fetcher.resultSent.set(false);
            new LocationTimeoutTask(fetcher, manager, true, true, handler).run();
        }
        fetcher.resultSent.set(false);
        // With the first flag false, the network fix is sent; the next run has no reset, so it
        // sends nothing, which makes 1 + 3 + 1 = 5 messages.
        new LocationTimeoutTask(fetcher, manager, false, true, handler).run();
        new LocationTimeoutTask(fetcher, manager, true, true, handler).run();
        idle();
        assertEquals(5, messages.size());
        assertNull(messages.get(0).obj);
        String[] providers = {"gps", "network", "network", "network"};
        for (int i = 1; i < 5; i++) {
            assertEquals(2, messages.get(i).arg1);
            assertEquals(providers[i - 1], ((Location) messages.get(i).obj).getProvider());
        }
    }
}
