/*
 * Tests the update offer made on resume when the served LatestVersionCode is 2: accepting
 * downloads /update.apk to external storage under a progress dialog, and the file goes to the
 * installer only if its archive info matches the installed package, else it is deleted. Unmounted
 * storage gives only a manual install link; no version setting gives no alert.
 */
package com.teltalix.williamhill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest extends Fixture {

    private void offerUpdate(String storageState) throws Exception {
        settings.put("LatestVersionCode", "2");
        // 20000 zero bytes are not a real package, so the check can pass only where the test
        // registers archive info for the file.
        files.put("/update.apk", new byte[20000]);
        ShadowEnvironment.setExternalStorageState(storageState);
        startMainShowingSite();
        // The pause and resume after the site shows triggers the check, so the question must
        // already be shown.
        mainController.pause().resume();
        assertEquals(app.getString(R.string.updatechecker_new_version_question), alertMessage());
        clickAlert(AlertDialog.BUTTON_POSITIVE);
    }

    private static Signature[] signed(PackageInfo info) {
        // One fixed signature is given to both the installed package and the archive, so the two
        // match.
        info.signatures = new Signature[] {new Signature("0a0b0c")};
        return info.signatures;
    }

    @Test
    public void downloadedPackageThatMatchesIsOfferedForInstall() throws Exception {
        PackageManager pm = app.getPackageManager();
        PackageInfo installed = pm.getPackageInfo(app.getPackageName(), 0);
        signed(installed);
        shadowOf(pm).installPackage(installed);
        // Polls up to 5 s for the download to appear in external storage, then registers archive
        // info with the same package name and signature for that file's path.
        midFile = () -> {
            File[] downloads = Environment.getExternalStorageDirectory().listFiles();
            long end = System.currentTimeMillis() + 5000;
            while (downloads.length == 0 && System.currentTimeMillis() < end) {
                downloads = Environment.getExternalStorageDirectory().listFiles();
            }
            PackageInfo archive = new PackageInfo();
            archive.packageName = app.getPackageName();
            signed(archive);
            shadowOf(pm).setPackageArchiveInfo(downloads[0].getPath(), archive);
        };
        offerUpdate(Environment.MEDIA_MOUNTED);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        waitUntil(() -> !progress.isShowing());
        // Progress is 100 once the dialog has closed.
        assertEquals(100, progress.getProgress());
        Intent install = nextStarted();
        // The install intent carries the APK MIME type and points at the downloaded file, which
        // still exists.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(install.getData().getPath()).exists());
    }

    @Test
    public void packageFailingTheCheckIsDeletedAndDialogCloses() throws Exception {
        offerUpdate(Environment.MEDIA_MOUNTED);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        waitUntil(() -> !progress.isShowing());
        // With no archive info registered the check fails: no activity starts and storage is left
        // empty.
        assertNull(nextStarted());
        assertEquals(0, Environment.getExternalStorageDirectory().listFiles().length);
    }

    @Test
    public void missingVersionSettingOffersNoUpdate() throws Exception {
        settings.remove("LatestVersionCode");
        startMainShowingSite();
        mainController.pause().resume();
        assertNull(alertMessage());
    }

    @Test
    public void noExternalStorageShowsManualInstallLink() throws Exception {
        offerUpdate(Environment.MEDIA_UNMOUNTED);
        AlertDialog manual = ShadowAlertDialog.getLatestAlertDialog();
        TextView message = (TextView) shadowOf(manual).getView();
        // The manual link follows a space at the end of the message view, and the update file is
        // never requested.
        assertTrue(message.getText().toString().endsWith(" " + BASE + "/manual.apk"));
        assertFalse(requests.contains("GET /update.apk"));
    }
}
