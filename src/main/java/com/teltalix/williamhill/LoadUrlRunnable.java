/*
 * Loads the given URL in the activity's WebView when run, so callers can post the load to the
 * thread that owns the view.
 */
package com.teltalix.williamhill;

class LoadUrlRunnable implements Runnable {
    final ApplicationMainWebActivity activity;
    final String url;

    LoadUrlRunnable(ApplicationMainWebActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        activity.webView.loadUrl(url);
    }
}
