/*
 * Downloads the update package on an AsyncTask worker thread, checks it against the installed app,
 * and then hands it to the system installer on the UI thread. UpdateChecker.startUpdate creates it
 * and executes it with one URL. doInBackground delegates to download, which streams the response
 * into a file from checker.createDownloadFile while reporting percent progress, then keeps the
 * file only if its package name and signatures match the running app. onPostExecute delegates to
 * finishDownload, which opens the installer and calls onFinished, or calls onFailed.
 */
package com.teltalix.williamhill.update;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;

import com.teltalix.core.LogLevel;
import com.teltalix.core.Logger;
import com.teltalix.williamhill.net.HttpClientFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

/**
 * Download task for background thread.
 */
class DownloadTask extends AsyncTask<String, Integer, File> {

	/**
	 * Supplies the activity used for the package manager, logging and the installer intent, and
	 * creates the target file.
	 */
	final UpdateChecker checker;
	UpdateListener listener;

	public DownloadTask(UpdateChecker checker, UpdateListener listener) {
		super();
		this.checker = checker;
		this.listener = listener;
	}

	private void copyWithProgress(InputStream input, OutputStream output,
			long bytesTotal) throws IOException {
		byte[] buffer = new byte[8192];
		int bytesRead = 0;
		long totalRead = 0;
		while ((bytesRead = input.read(buffer)) != -1) {
			totalRead += bytesRead;
			// Computed in double and truncated: 8192 of 20000 bytes gives 40.96, reported as 40.
			int progress = (int) (100 * totalRead / (1.0 * bytesTotal));
			// Content length is negative when the server sends none, so progress is reported only
			// for a known size; the call runs on the worker thread.
			if (bytesTotal > 0) listener.onProgress(progress);
			output.write(buffer, 0, bytesRead);
		}
	}

	private boolean matchesInstalledPackage(File file) {
		PackageManager pm = checker.activity.getPackageManager();
		String packageName = checker.activity.getPackageName();
		PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(),
				PackageManager.GET_SIGNATURES);
		// Rejects a file the package manager cannot parse, one without signatures, or one whose
		// package name differs from this app's.
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0
				|| !packageName.equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(packageName,
					PackageManager.GET_SIGNATURES);
			// Signature arrays must match element by element, in the same order.
			return installed.signatures != null
					&& Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	protected File download(String... params) {
		// If not excpecting exactly one param, there's an error
		if ((params == null) || (params.length != 1)) {
			return null;
		}

		String urlStr = params[0];
		HttpGet httpGet = new HttpGet(urlStr);
		// Each run writes to a new, randomly named file.
		File fileToSave = checker.createDownloadFile();
		Logger.log(checker.activity.getApplicationContext(),
				LogLevel.Information, "Executing update flow from " + urlStr
						+ " to " + fileToSave);
		OutputStream output = null;
		HttpClient client = HttpClientFactory.createHttpClient();
		try {
			HttpResponse response = client.execute(httpGet);
			long bytesTotal = response.getEntity().getContentLength();
			InputStream input = response.getEntity().getContent();
			output = new FileOutputStream(fileToSave);
			copyWithProgress(input, output, bytesTotal);
			output.flush();
			// A final 100 is sent after copying, which also covers responses of unknown length
			// that reported nothing during the copy.
			listener.onProgress(100);
		} catch (IOException e) {
			// An I/O failure is only printed; the file still goes through the package check below,
			// which decides the result.
			e.printStackTrace();
		} finally {
			// Connections are shut down and the file closed whether or not the copy succeeded,
			// before the file is parsed.
			client.getConnectionManager().shutdown();
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Only a package matching the installed app's name and signatures is kept; any other file
		// is deleted, and null signals failure.
		if (!matchesInstalledPackage(fileToSave)) {
			Logger.log(checker.activity.getApplicationContext(),
					LogLevel.Warning,
					"Downloaded package does not match the installed application");
			fileToSave.delete();
			return null;
		}
		return fileToSave;

	}

	protected void finishDownload(File result) {
		super.onPostExecute(result);
		// A cancelled task reports neither success nor failure to the listener.
		if (!isCancelled()) {
			if (result != null) {
				// Opens the system installer screen for the file by its file URI and the
				// package-archive MIME type.
				Intent promptInstall = new Intent(Intent.ACTION_VIEW)
						.setDataAndType(Uri.fromFile(result),
								"application/vnd.android.package-archive");
				checker.activity.startActivity(promptInstall);
				listener.onFinished();
				Logger.log(checker.activity.getApplicationContext(),
						LogLevel.Information, "Update finished!");
			} else {
				listener.onFailed();
				Logger.log(checker.activity.getApplicationContext(),
						LogLevel.Information, "Update failed!");
			}
		}
	}

	protected void reportProgress(Integer... values) {
		super.onProgressUpdate(values);
		// Posts the values to the UI thread, where ProgressUpdater forwards a single value to the
		// listener.
		checker.activity.runOnUiThread(new ProgressUpdater(this, values));
	}

	@Override
	protected File doInBackground(String... params) {
		// Runs on the AsyncTask worker thread.
		return download(params);
	}

	@Override
	protected void onPostExecute(File result) {
		// Runs on the UI thread with the value doInBackground returned.
		finishDownload(result);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		reportProgress(values);
	}

}
