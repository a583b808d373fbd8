/*
 * Tests the page timeout dialog: a loadstart js-frame call starts the timer, the positive button
 * restarts it, the negative one reloads the web view once and restarts it, and loadend stops it; a
 * connection timeout while login is shown raises no alert.
 */
package com.teltalix.williamhill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TimeoutTest extends Fixture {

    private String timeout;

    private void awaitTimeoutDialog() throws Exception {
        // Clears recorded dialogs so only a dialog shown after this point counts.
        ShadowAlertDialog.reset();
        waitUntil(() -> timeout.equals(alertMessage()));
        assertEquals(timeout, alertMessage());
    }

    @Test
    public void waitRestartsTimerAndReloadReloadsAndRestartsIt() throws Exception {
        ApplicationMainWebActivity main = startMainShowingSite();
        timeout = app.getString(R.string.timeout);
        shadowOf(main.webView).getWebViewClient().shouldOverrideUrlLoading(main.webView, "js-frame:data;loadstart");
        awaitTimeoutDialog();
        clickAlert(AlertDialog.BUTTON_POSITIVE);
        awaitTimeoutDialog();
        clickAlert(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, shadowOf(main.webView).getReloadInvocations());
        awaitTimeoutDialog();

        shadowOf(main.webView).getWebViewClient().shouldOverrideUrlLoading(main.webView, "js-frame:data;loadstart;loadend");
        ShadowAlertDialog.reset();
        // Waits 1.5 s of real time, then runs the looper, to check that no dialog follows loadend.
        Thread.sleep(1500);
        idle();
        assertNull(alertMessage());

        main.showLogin();
        send("connection_timeout");
        assertNull(alertMessage());
        assertTrue(main.dialogVisible);
    }
}
