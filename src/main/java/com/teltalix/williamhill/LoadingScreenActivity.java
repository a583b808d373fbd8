/*
 * Splash screen that loads settings, checks the device location and tells the main screen when it
 * may load the site. continueLoading sends either a no-network message or a location request to a
 * GeoLocationHandler, which calls back onLocationValid or onLocationError. A valid location
 * records its time in GeoLocationExpiry, so canProceed reports whether the last check is still
 * fresh. proceed broadcasts the preload request only if ValidationState shows that no preload has
 * started. The receiver shares the main screen's intent action, and both flags guard against
 * repeated handling.
 */
package com.teltalix.williamhill;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;

import com.teltalix.core.LocationFetcher;
import com.teltalix.core.LoggingActivity;
import com.teltalix.core.SettingsFactory;
import com.teltalix.williamhill.geo.GeoLocationExpiry;
import com.teltalix.williamhill.geo.GeoLocationHandler;
import com.teltalix.williamhill.geo.GeoLocationListener;
import com.teltalix.williamhill.geo.GeoLocator;
import com.teltalix.williamhill.geo.lookup.ReverseGeoLookup;

import java.util.Date;

/**
 * The splash shown over the main screen while the settings load and the location is checked.
 */
public class LoadingScreenActivity extends LoggingActivity implements GeoLocationListener {
    ValidationState validationState;
    boolean settingsHandled = false;
    boolean dialogShown = false;
    private LoadingScreenReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.loadingscreen);
        validationState = ValidationState.getInstance();
        receiver = new LoadingScreenReceiver(this);
        registerReceiver(receiver, new IntentFilter("com.teltalix.williamhill.intent.action"));
        // Settings load on the application context; CoreTest shows the load finishing
        // asynchronously.
        SettingsFactory.getInstance(getApplicationContext()).loadSettings();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    private GeoLocationExpiry createExpiry() {
        String maxAge = SettingsFactory.getInstance(this).getConfig("GeoLocationMaxAgeInSeconds");
        // The max age must be a numeric config value, or parseInt throws NumberFormatException.
        return new GeoLocationExpiry(this, Integer.parseInt(maxAge));
    }

    void continueLoading() {
        GeoLocator locator = new GeoLocator(this, SettingsFactory.getInstance(this).getConfig("AllowedCountries"));
        locator.setGeocoder(new ReverseGeoLookup(this));
        GeoLocationHandler handler = new GeoLocationHandler(locator, this);
        // Without a network, the handler gets a "noNetwork" message instead of a location request,
        // so both outcomes take the same handler path.
        if (!isConnected()) {
            Message m = handler.obtainMessage();
            m.obj = "noNetwork";
            handler.sendMessage(m);
        } else {
            new LocationFetcher().requestLocation(this, handler);
        }
    }

    boolean canProceed() {
        // True while the stored last check time is within the configured max age.
        return !createExpiry().isExpired();
    }

    void proceed() {
        // The broadcast is skipped once preload has started, so repeated valid results do not ask
        // the main screen to load the site again.
        if (!validationState.isPreloadStarted()) {
            sendBroadcast(new Intent("com.teltalix.williamhill.intent.action")
                    .putExtra("mb_broadcast", "validation_view_wants_to_start_preload"));
        }
    }

    void showValidation() {
        findViewById(R.id.validationText).setVisibility(View.VISIBLE);
        continueLoading();
    }

    @Override
    public void onLocationValid() {
        validationState.setValid(true);
        // The check time is stored before proceed, so a later canProceed sees a fresh check.
        createExpiry().setLastChecked(new Date());
        proceed();
    }

    @Override
    public void onLocationError(String reason) {
        // Only the first error shows a dialog; later errors during this screen's life are dropped.
        if (!dialogShown) {
            dialogShown = true;
            // Posted to the UI thread because the dialog must be built there.
            runOnUiThread(new LocationErrorDialogRunnable(this, reason));
        }
    }
}
