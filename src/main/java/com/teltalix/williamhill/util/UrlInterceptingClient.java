/*
 * Lets a WebView hand chosen URLs to Store objects instead of loading them. Stores are asked in
 * constructor order. The first store whose contains accepts the URL gets put, and the load is
 * overridden; otherwise the base WebViewClient decides.
 */
package com.teltalix.williamhill.util;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.teltalix.williamhill.storage.Store;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * URL interceptor for WebView client.
 */
public class UrlInterceptingClient extends WebViewClient {
	
	private List handlers = new ArrayList();
	
	/**
	 * Constructs new class.
	 * 
	 * @param stores
	 *            Events listeners.
	 */
	public UrlInterceptingClient(Store... stores){
		Collections.addAll(handlers, stores);
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url){
		boolean handled = false;
		Iterator iter = handlers.iterator();
		while (iter.hasNext()) {
			Store store = (Store) iter.next();
			if (store.contains(url)){
				// Returning true stops the WebView from loading the URL itself, and the break
				// keeps later stores from also receiving it.
				store.put(url); handled = true;
				break;
			}
		}
		if (!handled){
			handled = super.shouldOverrideUrlLoading(view, url);
		}
		return handled;
	}
}
