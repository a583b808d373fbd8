/*
 * Fetches an image over HTTP and decodes it into a Bitmap, returning null on a non-200 status, a
 * missing body, an undecodable stream or any exception. It is called from ImageLoadTask on a
 * background thread, and the finally block closes the client on every path.
 */
package com.teltalix.williamhill.sidemenu;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.AndroidHttpClient;
import android.util.Log;

import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;

//-----------------------------------------------------------------------------
public class ImageDownloader {
	//-------------------------------------------------------------------------
	/**
	* Downloads bitmap from supplied url
	*
	* @param $url the url to retirieve the bitmap from
	*/
	static Bitmap downloadBitmap(String $url) {
		Bitmap result = null;
		AndroidHttpClient client = AndroidHttpClient.newInstance("Android");
		final HttpGet getRequest = new HttpGet($url);
	 try {
		 HttpResponse response = client.execute(getRequest);
		 final int statusCode = response.getStatusLine().getStatusCode();
		 // Any status other than 200 yields null; the outer finally still closes the client.
		 if (statusCode != HttpStatus.SC_OK) {
			 Log.w("ImageDownloader", "Error " + statusCode + " while retrieving bitmap from " + $url);
		    return null;
		 }
		        
		 final HttpEntity entity = response.getEntity();
		 if (entity != null) {
		    InputStream inputStream = null;
		    try {
		   	inputStream = entity.getContent();
		   	result = BitmapFactory.decodeStream(inputStream);
		    } finally {
		    	// Closing the stream and consuming the entity release the connection even when
		    	// decoding throws.
		    	if (inputStream != null)inputStream.close();
		    	entity.consumeContent();
		    }
		 }
		} catch (Exception e) {
			// Aborting releases the request's connection before the client is closed in the
			// finally block.
			getRequest.abort();
	    Log.w("ImageDownloader", "Error while retrieving bitmap from " + $url);
	    return null;
		} finally {
			if (client != null) client.close();		
		}
		
		return result;
	}
}
