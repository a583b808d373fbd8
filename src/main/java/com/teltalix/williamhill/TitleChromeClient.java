/*
 * Passes each page title the web view reports to the header, which fades it in through
 * setTitleText.
 */
package com.teltalix.williamhill;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class TitleChromeClient extends WebChromeClient {
    final HeaderView headerView;

    TitleChromeClient(HeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        headerView.setTitleText(title);
    }
}
