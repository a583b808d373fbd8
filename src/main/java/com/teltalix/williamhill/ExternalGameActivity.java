/*
 * Shows a game page in a full-screen web view with a close button; the URL and an optional Referer
 * header come from the starting intent. ExternalGameWebViewClient and the close listener receive
 * this activity.
 */
package com.teltalix.williamhill;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

import java.util.HashMap;

public class ExternalGameActivity extends Activity {

    boolean shouldOverrideUrls() {
        // The flag defaults to false when the intent does not carry it.
        return getIntent().getBooleanExtra("should_override_url", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.externalgame);
        findViewById(R.id.externalGameButtonClose).setOnClickListener(new ExternalGameCloseListener(this));
        WebView webView = (WebView) findViewById(R.id.externalGameWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new ExternalGameWebViewClient(this));
        String url = getIntent().getStringExtra("gameUrl");
        String referer = getIntent().getStringExtra("Referer");
        // The Referer header is sent only when the intent supplies one; otherwise the URL loads
        // plainly.
        if (referer != null) {
            HashMap<String, String> headers = new HashMap<String, String>();
            headers.put("Referer", referer);
            webView.loadUrl(url, headers);
        } else {
            webView.loadUrl(url);
        }
    }
}
