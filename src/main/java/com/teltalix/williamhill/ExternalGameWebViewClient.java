/*
 * WebView client for the external game screen. If the activity's shouldOverrideUrls() returned
 * true at construction, it blocks every navigation the page attempts.
 */
package com.teltalix.williamhill;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ExternalGameWebViewClient extends WebViewClient {
    final ExternalGameActivity activity;
    final boolean blockExternalLinks;

    ExternalGameWebViewClient(ExternalGameActivity activity) {
        this.activity = activity;
        // Read once here, so later changes on the activity do not affect this client.
        this.blockExternalLinks = activity.shouldOverrideUrls();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url) || blockExternalLinks;
    }
}
