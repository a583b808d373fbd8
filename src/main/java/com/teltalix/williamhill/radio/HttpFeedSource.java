/*
 * Fetches the radio feed with an HTTP GET, using a client made once per source, and returns the
 * response body stream on status 200.
 */
package com.teltalix.williamhill.radio;

import android.util.Log;

import com.teltalix.williamhill.net.HttpClientFactory;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public class HttpFeedSource implements FeedSource {

	private String feedUrl;	
	private HttpClient httpClient;
			
	public HttpFeedSource(String feedUrl){
		this.feedUrl = feedUrl;
		this.httpClient =  HttpClientFactory.createHttpClient();
	}
	
	@Override
	public InputStream openStream() throws IOException {
		
		HttpGet httpGet = new HttpGet(feedUrl);
		HttpResponse response = httpClient.execute(httpGet);
		
		int code = response.getStatusLine().getStatusCode();
		if(code != HttpStatus.SC_OK){
			Log.w(HttpFeedSource.class.getSimpleName(), "Error "+code+" while retrieving radio-feed from "+feedUrl);
			// A non-200 status is logged and returned as null rather than thrown, so callers such
			// as StationFeedLoader must check for null.
			return null;
		}
		
		// The caller closes this stream.
		return response.getEntity().getContent();
	}
}
