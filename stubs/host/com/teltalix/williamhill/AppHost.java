// Stand-in for an Android device and its web engine, run under Robolectric by `bash stubs/start`:
// it starts the launcher activity and each activity it asks for, gives the device the location
// -Dlocation=lat,lng, runs the loopers, hands the site's js-frame calls from each loaded page to
// the web view's client, and prints what the screens show.
package com.teltalix.williamhill;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class AppHost {
    private String renderedUrl;

    @Test
    public void run() throws Exception {
        String[] point = System.getProperty("location", "51.5074,-0.1278").split(",");
        Application app = RuntimeEnvironment.getApplication();
        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(Double.parseDouble(point[0]));
        fix.setLongitude(Double.parseDouble(point[1]));

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<ApplicationMainWebActivity> main =
                Robolectric.buildActivity(ApplicationMainWebActivity.class, launch).setup();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        main.pause();
        ActivityController<LoadingScreenActivity> loading =
                Robolectric.buildActivity(LoadingScreenActivity.class, next).setup();

        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end && !loading.get().isFinishing() && dialogText() == null) {
            fix.setTime(System.currentTimeMillis());
            locations.simulateLocation(fix);
            runPage(main.get());
        }
        if (!loading.get().isFinishing()) {
            System.out.println("Loading screen: " + (dialogText() == null ? "still checking" : dialogText()));
            return;
        }
        loading.destroy();
        main.resume();
        ListView sideMenu = (ListView) main.get().findViewById(R.id.sideMenu);
        while (System.currentTimeMillis() < end && sideMenu.getAdapter() == null) {
            runPage(main.get());
        }
        System.out.println("Main screen: " + shadowOf(main.get().webView).getLastLoadedUrl());
        System.out.println("Header: " + text(main.get(), R.id.headerTitle) + " | " + text(main.get(), R.id.headerBalance));
        if (dialogText() != null) {
            System.out.println("Dialog: " + dialogText());
        }
        ListAdapter rows = sideMenu.getAdapter();
        for (int i = 0; rows != null && i < rows.getCount(); i++) {
            TextView title = (TextView) rows.getView(i, null, sideMenu).findViewById(R.id.sidemenuRowTitle);
            System.out.println("Side menu: " + title.getText());
        }
    }

    private static String text(ApplicationMainWebActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String dialogText() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null || !dialog.isShowing() ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    // The web engine's part: fetch the page last loaded, give the client its title and each
    // js-frame address the page opens.
    private void runPage(ApplicationMainWebActivity activity) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(50);
        ShadowWebView web = shadowOf(activity.webView);
        String url = web.getLastLoadedUrl();
        if (url == null || url.equals(renderedUrl) || !url.startsWith("http")) {
            return;
        }
        renderedUrl = url;
        String page;
        try (InputStream in = new URL(url).openStream()) {
            page = new String(in.readAllBytes(), "UTF-8");
        }
        // Takes the first title text from the raw page as fetched, so a title that scripts set
        // later is never seen, unlike in a real web view.
        Matcher title = Pattern.compile("<title>(.*?)</title>").matcher(page);
        if (title.find() && web.getWebChromeClient() != null) {
            web.getWebChromeClient().onReceivedTitle(activity.webView, title.group(1));
        }
        // Finds js-frame addresses written literally in the page text and hands each over whether
        // or not any script would open it; addresses built by scripts at run time are never found,
        // whereas a real web view runs the page's scripts.
        Matcher frame = Pattern.compile("js-frame:[^'\"<\\s]+").matcher(page);
        while (frame.find()) {
            web.getWebViewClient().shouldOverrideUrlLoading(activity.webView, frame.group());
        }
    }
}
