/*
 * Receives analytics events as JavaScript snippets and runs each one in the main WebView by
 * loading it as a javascript: URL. Events are dropped while no WebView exists.
 */
package com.teltalix.williamhill;

import com.teltalix.williamhill.radio.GoogleAnalyticsListener;

class JsBridge implements GoogleAnalyticsListener {
    final ApplicationMainWebActivity activity;

    JsBridge(ApplicationMainWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTrackEvent(String js) {
        if (activity.webView != null) {
            // For example, js track('x') becomes javascript:track('x');
            activity.webView.loadUrl("javascript:" + js + ";");
        }
    }
}
