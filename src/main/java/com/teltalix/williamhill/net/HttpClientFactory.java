/*
 * Creates a new Apache DefaultHttpClient on each call, with that library's default settings.
 */
package com.teltalix.williamhill.net;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpClientFactory
{
	public static HttpClient createHttpClient()
	{
		return new DefaultHttpClient();
	}
}
