/*
 * Reads and writes long values in the app-private shared preferences file "MyPrefsFile", logging
 * each access, and tells whether the screen is large.
 */
package com.teltalix.williamhill.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import com.teltalix.core.LogLevel;
import com.teltalix.core.Logger;

/**
 * Preference utility methods.
 */
public class PrefsUtil {
	
	public static long getLongPreference(Context context, String key){
		SharedPreferences prefs = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		// A key that was never stored reads as 0, which looks the same as a stored 0.
		long l = prefs.getLong(key, 0);
		Logger.log(context, LogLevel.Information, "retrieving field "+key+"="+l);
		return l;
	}

	public static void setLongPreference(Context context, String key, long value){
		SharedPreferences prefs = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		Logger.log(context, LogLevel.Information, "settings field "+key+"="+value);
		// apply updates the in-memory values at once and writes to disk in the background, so a
		// following getLongPreference already sees the new value.
		prefs.edit().putLong(key, value).apply();
	}
	
	/**
	 * Returns true if the application is running in a tablet.
	 * @param context  the application context
	 * @return tablet status
	 */
	public static boolean isTablet(Context context) {
	    // Masks out the screen size class and counts large and extra-large screens as tablets;
	    // small and normal screens give false.
	    return (context.getResources().getConfiguration().screenLayout
	            & Configuration.SCREENLAYOUT_SIZE_MASK)
	            >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
