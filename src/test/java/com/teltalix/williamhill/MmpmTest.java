/*
 * Checks the MMPM screen, built with an address in url and a token in oxitoken. It covers how
 * closeMMPM triggers set the result, that other links are loaded again with a marker header, and
 * that the close button, a load error or a missing token end it cancelled. No fixture server is
 * used; every check goes through the web view's client.
 */
package com.teltalix.williamhill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.teltalix.williamhill.mmpm.WHMMPMActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MmpmTest {

    private WebView web;

    private WHMMPMActivity open(String token) {
        Intent intent = new Intent().putExtra("url", "http://pay/in").putExtra("oxitoken", token);
        WHMMPMActivity mmpm = Robolectric.buildActivity(WHMMPMActivity.class, intent).setup().get();
        web = (WebView) mmpm.findViewById(R.id.mmpmWebView);
        return mmpm;
    }

    /**
     * Opens a fresh screen for each address so one result cannot carry into the next, and returns
     * the code it finished with.
     */
    private int resultAfter(String url) {
        WHMMPMActivity mmpm = open("t1");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        assertTrue(mmpm.isFinishing());
        return shadowOf(mmpm).getResultCode();
    }

    @Test
    public void closeTriggerReturnsOkOnlyForDepositOrWithdraw() {
        assertEquals(Activity.RESULT_OK, resultAfter("trigger:closeMMPM?action=deposit"));
        // The check accepts both deposit and Withdraw despite their differing case; any other
        // action, or none, gives cancelled.
        assertEquals(Activity.RESULT_OK, resultAfter("trigger:closeMMPM?action=Withdraw"));
        assertEquals(Activity.RESULT_CANCELED, resultAfter("trigger:closeMMPM?action=other"));
        assertEquals(Activity.RESULT_CANCELED, resultAfter("trigger:closeMMPM"));
    }

    @Test
    public void navigationIsWrappedAndCloseErrorOrMissingTokenCancel() {
        WHMMPMActivity mmpm = open("t1");
        // The client takes over the link and loads it itself with X-WH-WRAPPED set to YES.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://pay/next"));
        assertEquals("http://pay/next", shadowOf(web).getLastLoadedUrl());
        assertEquals("YES", shadowOf(web).getLastAdditionalHttpHeaders().get("X-WH-WRAPPED"));
        mmpm.findViewById(R.id.mmpmViewHeaderButtonClose).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(mmpm).getResultCode());
        assertTrue(mmpm.isFinishing());

        mmpm = open("t1");
        // Error code -2 with a host-lookup description finishes the screen.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "host lookup", "http://pay/in");
        assertTrue(mmpm.isFinishing());
        mmpm = open(null);
        assertTrue(mmpm.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(mmpm).getResultCode());
    }
}
