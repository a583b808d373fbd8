/*
 * Web client for the MMPM page that builds on UrlInterceptingClient with the given Store
 * destinations. It closes the activity as cancelled on any load error, cancels pages that have SSL
 * errors, and reloads other links itself with an extra header.
 */
package com.teltalix.williamhill.mmpm;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.teltalix.core.LogLevel;
import com.teltalix.core.Logger;
import com.teltalix.williamhill.util.UrlInterceptingClient;
import com.teltalix.williamhill.storage.Store;

import java.util.HashMap;

class MmpmWebViewClient extends UrlInterceptingClient {

	final WHMMPMActivity activity;
	
	MmpmWebViewClient(WHMMPMActivity activity, Store... dest){
		super(dest);
		this.activity = activity;
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		Logger.log(view.getContext(), LogLevel.Information, "MMPM received error-code "+errorCode);
		
		activity.finishCancelled();	
	}	
	
	@Override
	public void onReceivedSslError(WebView view,
			SslErrorHandler handler, SslError error) {
		Logger.log(view.getContext(), LogLevel.Information, "MMPM SSL received error-code "+error);
		// Cancelling refuses the certificate, so the page with the SSL error is not loaded.
		handler.cancel();		
	}
	
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.log(view.getContext(), LogLevel.Information, "MMPM Absolute url <hidden>");
		
		// Only URLs the base client does not take are reloaded here. Returning true on every path
		// means the WebView never loads a link on its own, so each such load carries the header.
		if(!super.shouldOverrideUrlLoading(view, url)){
			// tell the server this request is from the wrapper
			HashMap<String, String> extraHeaders = new HashMap<String, String>();
			extraHeaders.put("X-WH-WRAPPED","YES");
			view.loadUrl(url, extraHeaders);
		}
		return true;		
	}
}
