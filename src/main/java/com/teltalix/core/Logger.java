/*
 * Routes a message to android.util.Log at the priority given by a LogLevel. Every entry is tagged
 * with the app_name string resource, so each call needs a Context to resolve that tag.
 */
package com.teltalix.core;

import android.content.Context;
import android.util.Log;

import com.teltalix.williamhill.R;

public class Logger {

    public static void log(Context c, LogLevel level, String s) {
        // A null level throws from the switch, while a level without a case logs nothing.
        switch (level) {
            case Debug:
                logDebug(c, s);
                break;
            case Information:
                logInfo(c, s);
                break;
            case Warning:
                logWarning(c, s);
                break;
            case Error:
                logError(c, s);
                break;
        }

    }

    private static void logInfo(Context c, String s) {
        Log.i(c.getString(R.string.app_name), s);
    }

    private static void logDebug(Context c, String s) {
        Log.d(c.getString(R.string.app_name), s);
    }

    private static void logWarning(Context c, String s) {
        Log.w(c.getString(R.string.app_name), s);
    }

    private static void logError(Context c, String s) {
        Log.e(c.getString(R.string.app_name), s);
    }
}
