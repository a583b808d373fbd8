/*
 * Decides whether a newer build is published, and runs at most one download of it per instance.
 * isUpdateAvailable compares the installed versionCode with the configured LatestVersionCode.
 * startUpdate reads LatestApplicationPackage and starts a DownloadTask with the caller's listener,
 * and cancelUpdate cancels that task. startUpdate and cancelUpdate synchronize on the instance, so
 * they never interleave over the task field.
 */
package com.teltalix.williamhill.update;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Environment;

import com.teltalix.core.LogLevel;
import com.teltalix.core.Logger;
import com.teltalix.core.SettingsFactory;

import java.io.File;
import java.util.UUID;

/**
 * Internal application updater. Sample usage:
 * <pre>
 *    UpdateChecker checker = new UpdateChecker(activity);
 *    if (checker.isUpdateAvailable()) {
 *        checker.startUpdate(listener);
 *    }
 *  </pre>
 */
public class UpdateChecker {

	/**
	 * Assigned only by startUpdate and never cleared here, so once it is set, later startUpdate
	 * calls do nothing, even after the task ends.
	 */
	private DownloadTask task;
	/**
	 * Package-private because DownloadTask reads it for logging, the package manager and launching
	 * the installer.
	 */
	Activity activity;

	/**
	 * Constructs new instance.
	 * 
	 * @param activity
	 *            The activity.
	 */
	public UpdateChecker(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Each call names the file with a random UUID in the external storage root, so one run's
	 * download does not overwrite another's.
	 */
	final File createDownloadFile() {
		return new File(Environment.getExternalStorageDirectory().getPath(),
				UUID.randomUUID().toString());
	}

	public synchronized void cancelUpdate() {
		if (task != null) {
			Logger.log(activity.getApplicationContext(), LogLevel.Information,
					"Cancelling application update flow");
			// Passing true interrupts the worker thread if it is running; AsyncTask then calls
			// onCancelled instead of onPostExecute.
			task.cancel(true);
		}
	}

	/**
	 * Starts new update process with given listener.
	 * 
	 * @param listener
	 *            The instance listener.
	 */
	public synchronized void startUpdate(UpdateListener listener) {
		if (task == null) {
			Logger.log(activity.getApplicationContext(), LogLevel.Information,
					"Starting application update flow");
			// The task is stored before the URL lookup, so if the lookup throws, the failure is
			// reported and this instance still starts no other task.
			task = new DownloadTask(this, listener);
			try {
				String urlStr = SettingsFactory.getInstance(activity)
						.getConfig("LatestApplicationPackage");
				// execute moves the download to a background thread and returns at once.
				task.execute(urlStr);
			} catch (Resources.NotFoundException e) {
				Logger.log(activity.getApplicationContext(), LogLevel.Warning,
						"Could not found latest application package tag");
				listener.onFailed();
			}
		}
	}

    public boolean isUpdateAvailable() {
        boolean result = false;
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            int thisVersion = packageInfo.versionCode;
            // A missing package, a Resources.NotFoundException, or a null or non-numeric value
            // (which makes parseInt throw NumberFormatException) leaves the result false.
            int jsonVersion = Integer.parseInt(SettingsFactory.getInstance(activity).getConfig("LatestVersionCode"));
            Logger.log(activity.getApplicationContext(), LogLevel.Information, "Checking if there is an update available (this:" + thisVersion + "/json:" + jsonVersion + ")");
            // Strictly greater: installed 12 against configured 13 gives true, and equal codes
            // give false.
            result = jsonVersion > thisVersion;
        } catch (PackageManager.NameNotFoundException e) {
        } catch (Resources.NotFoundException e) {
        } catch (NumberFormatException e) {
        }
        return result;
    }
}
