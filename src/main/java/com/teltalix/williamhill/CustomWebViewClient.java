/*
 * WebView client for the main site. It logs every resource load and cancels any page that has an
 * SSL error. For each navigation it decides whether the WebView loads the URL, another app opens
 * it, or the stores handled by UrlInterceptingClient take it. The site's own host comes from the
 * WebSiteAddress setting.
 */
package com.teltalix.williamhill;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.teltalix.core.LogLevel;
import com.teltalix.core.Logger;
import com.teltalix.core.SettingsFactory;
import com.teltalix.williamhill.storage.Store;
import com.teltalix.williamhill.util.UrlInterceptingClient;

import java.net.MalformedURLException;
import java.net.URL;

public class CustomWebViewClient extends UrlInterceptingClient {
    private Context context;

    public CustomWebViewClient(Context context, Store... stores) {
        super(stores);
        this.context = context;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        Logger.log(context, LogLevel.Information, "loading url = " + url);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        Logger.log(view.getContext(), LogLevel.Error, "onReceivedSslError - in the webview communication");
        // Cancelling instead of proceeding makes the load fail on any certificate problem.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true stops the WebView from loading the URL itself. The parent class gets the
        // first chance to claim the URL. A URL on another host is then opened through an
        // ACTION_VIEW intent, and only a same-host URL falls through to false.
        boolean consuming = true;
        Logger.log(context, LogLevel.Information, "Absolute url: " + url);
        if (!super.shouldOverrideUrlLoading(view, url)) {
            if (isExternalUrl(url)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
            } else {
                consuming = false;
            }
        }
        return consuming;
    }

    private boolean isExternalUrl(String url) {
        try {
            URL urlInstance = new URL(SettingsFactory.getInstance(context).getConfig("WebSiteAddress"));
            if (!urlInstance.getHost().equalsIgnoreCase(new URL(url).getHost())) {
                return true;
            }
        } catch (MalformedURLException e) {
        }
        return false;
    }
}
