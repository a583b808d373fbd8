/*
 * Downloads one icon in the background and stores it in the shared cache under its URL. On the UI
 * thread it sets the icon on the target ImageView, but only if the task was not cancelled and the
 * view still exists. The cache is the map LinkMenuItem reads when building rows, so later rows
 * reuse the bitmap without another download.
 */
package com.teltalix.williamhill.sidemenu;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.teltalix.core.LogLevel;
import com.teltalix.core.Logger;

import java.lang.ref.WeakReference;
import java.util.HashMap;

//-----------------------------------------------------------------------------
class ImageLoadTask extends AsyncTask {
	//.........................................................................
	private final WeakReference target;
	private HashMap cache;
	private Context context;
	
	//.........................................................................
	public ImageLoadTask(Context $context, ImageView $view, HashMap $cache) {
		super();
		// Holding the view weakly lets a row view discarded before the download ends be collected;
		// showBitmap then finds null and does nothing.
		target = new WeakReference($view);
		cache = $cache;
		context = $context;
	}
	//.........................................................................
	protected Bitmap loadBitmap(String...$params) {
		Bitmap image = null;
		
		if ($params[0] != null) {
			try {
				final String url = $params[0];
				image = ImageDownloader.downloadBitmap(url);
				// Synchronized because this runs on a worker thread while rows read the map on the
				// UI thread; failed downloads are not cached, so a later row retries them.
				if (image != null) synchronized (cache) { cache.put(url, image); }
			} catch (Exception e) {
				Logger.log(context, LogLevel.Error, e.getMessage());
			}
		}
		
		return image;
	}
	//.........................................................................
	protected void showBitmap(Bitmap $bitmap) {
		Bitmap image = isCancelled() ? null : $bitmap;
		ImageView imageView = null;
		if (target != null) imageView = (ImageView)target.get();
		if (imageView != null && image != null) imageView.setImageBitmap(image);
	}
	//.........................................................................
	protected Bitmap doInBackground(Object... $params) {
		return loadBitmap((String[])$params);
	}
	//.........................................................................
	protected void onPostExecute(Object $result) {
		showBitmap((Bitmap)$result);
	}
}
