/*
 * Checks that a failed settings download shows an alert whose positive button retries: served
 * settings are emptied for the first fetch and restored before the click, and exactly two fetches
 * must be logged.
 */
package com.teltalix.williamhill;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsFailTest extends Fixture {

    @Test
    public void failedDownloadShowsDialogWhoseRetryLoadsAgain() throws Exception {
        // Copied first so the same entries can be served on the retry.
        Map<String, String> served = new LinkedHashMap<String, String>(settings);
        settings.clear();
        Robolectric.buildActivity(LoadingScreenActivity.class).setup();
        waitUntil(() -> alertMessage() != null);
        assertEquals(app.getString(R.string.validation_view_cannot_download_settings), alertMessage());
        // Until a download succeeds the website address stays empty.
        assertEquals("", config("WebSiteAddress"));

        settings.putAll(served);
        clickAlert(AlertDialog.BUTTON_POSITIVE);
        waitUntil(() -> !config("WebSiteAddress").isEmpty());
        assertEquals(2, requests.stream().filter(r -> r.equals("GET /settings.json")).count());
        assertEquals(BASE + "/site?src=app", config("WebSiteAddress"));
    }
}
