package com.teltalix.williamhill.util;

import android.util.Log;

import com.teltalix.williamhill.net.HttpClientFactory;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Helper class for fetching json from url.
 */
public class JsonFetcher {

	/**
	 * Fetches json from given url.
	 * 
	 * @param url
	 *            The url to get json from.
	 * @param userAgent
	 *            The http user-agent string upon request.
	 * @return Json object from url.
	 */
	public static JSONObject fetchJson(String url, String userAgent) {
		JSONObject json = null;
		try {
			HttpClient client = HttpClientFactory.createHttpClient();
			HttpGet get = new HttpGet(url);
			if (userAgent != null) {
				get.setHeader("User-Agent", userAgent);
			}
			HttpEntity entity = client.execute(get).getEntity();
			json = new JSONObject(EntityUtils.toString(entity));
		} catch (Exception e) {
			Log.e("Example Sportsbook", "Error in http connection " + e.toString());
			e.printStackTrace();
		}
		return json;
	}

}
