/*
 * Checks the screen that shows one game address in a web view, built through Robolectric with the
 * address always in the gameUrl extra. One run passes a Referer and should_override_url and
 * expects the header on the load, any other link to be taken over by the client, and the close
 * button to finish the screen. A second run with no extras expects the same load but links left to
 * the web view.
 */
package com.teltalix.williamhill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExternalGameTest {

    private static ExternalGameActivity open(Intent intent) {
        return Robolectric.buildActivity(ExternalGameActivity.class, intent.putExtra("gameUrl", "http://game/1")).setup().get();
    }

    @Test
    public void gameLoadsWithRefererBlocksLinksWhenAskedAndCloses() {
        ExternalGameActivity game = open(new Intent().putExtra("Referer", "http://site/").putExtra("should_override_url", true));
        WebView web = (WebView) game.findViewById(R.id.externalGameWebView);
        assertEquals("http://game/1", shadowOf(web).getLastLoadedUrl());
        assertEquals("http://site/", shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://other/"));
        game.findViewById(R.id.externalGameButtonClose).performClick();
        assertTrue(game.isFinishing());

        WebView plain = (WebView) open(new Intent()).findViewById(R.id.externalGameWebView);
        assertEquals("http://game/1", shadowOf(plain).getLastLoadedUrl());
        assertFalse(shadowOf(plain).getWebViewClient().shouldOverrideUrlLoading(plain, "http://other/"));
    }
}
