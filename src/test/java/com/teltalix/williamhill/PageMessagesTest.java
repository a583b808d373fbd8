/*
 * Checks how the main screen reacts to addresses the page asks to load. js-frame:data frames
 * update login state, the header and the push alias, or open game screens; js-frame:trigger frames
 * open addresses by action or show the login dialog; MMPM and tracking frames reach their own
 * screen and log. page sends each address through the web view client and reports whether it was
 * taken over, and logged searches Robolectric's captured log for a tag.
 */
package com.teltalix.williamhill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.webkit.SslErrorHandler;
import android.widget.TextView;

import com.teltalix.williamhill.mmpm.MmpmLauncher;
import com.teltalix.williamhill.mmpm.WHMMPMActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PageMessagesTest extends Fixture {

    private ApplicationMainWebActivity main;

    /**
     * Starts the main screen on first use only, so several addresses in one test act on the same
     * screen, then runs the looper so their effects show.
     */
    private boolean page(String url) throws Exception {
        if (main == null) {
            main = startMainShowingSite();
        }
        boolean consumed = shadowOf(main.webView).getWebViewClient().shouldOverrideUrlLoading(main.webView, url);
        idle();
        return consumed;
    }

    static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
    }

    @Test
    public void dataFramesReachLoginHeaderPushAndGameScreens() throws Exception {
        // A data frame carries key=value pairs split by semicolons; this one sets login, betslip
        // count and balance, and passes the account number on as a push alias.
        assertTrue(page("js-frame:data;authenticated=true;slip=2;balance=5.00;accountNo=A1"));
        assertTrue(main.loginManager.isAuthenticated());
        assertEquals("2", ((TextView) main.findViewById(R.id.headerBetslipCount)).getText().toString());
        assertEquals("5.00", ((TextView) main.findViewById(R.id.headerBalance)).getText().toString());
        assertTrue(logged("PushStandIn", "alias A1"));
        page("js-frame:data;authenticated=false");
        assertFalse(main.loginManager.isAuthenticated());
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        other.applicationInfo = new ApplicationInfo(app.getApplicationInfo());
        other.applicationInfo.packageName = other.packageName;
        shadowOf(app.getPackageManager()).installPackage(other);
        // The same message sent from a context of another installed package leaves the login state
        // unchanged.
        app.createPackageContext(other.packageName, 0).sendBroadcast(new Intent(ACTION).putExtra("mb_broadcast", "authenticated"));
        idle();
        assertFalse(main.loginManager.isAuthenticated());

        // externalGame passes its address, query included, as gameUrl; externalUrl does the same
        // and also sends the site address as Referer.
        page("js-frame:data;slip=1;externalGame=http://games/x?a=b");
        Intent game = nextStarted();
        assertEquals(ExternalGameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("http://games/x?a=b", game.getStringExtra("gameUrl"));
        page("js-frame:data;externalUrl=http://games/y");
        game = nextStarted();
        assertEquals("http://games/y", game.getStringExtra("gameUrl"));
        assertEquals(BASE + "/site?src=app", game.getStringExtra("Referer"));
    }

    @Test
    public void triggersOpenUrlsByActionAndLogin() throws Exception {
        // openUrl is percent-decoded before use. openinpopup hands it to an outside viewer,
        // openinwebview opens the game screen with should_override_url, and opengame opens it
        // without that extra.
        page("js-frame:trigger;openUrl=http%3A%2F%2Fpop%2Fa;action=openinpopup");
        Intent popup = nextStarted();
        assertEquals(Intent.ACTION_VIEW, popup.getAction());
        assertEquals("http://pop/a", popup.getDataString());
        page("js-frame:trigger;openUrl=http://web/b;action=openinwebview");
        Intent web = nextStarted();
        assertTrue(web.getBooleanExtra("should_override_url", false));
        assertEquals("http://web/b", web.getStringExtra("gameUrl"));
        page("js-frame:trigger;openUrl=http://game/c;action=opengame");
        assertFalse(nextStarted().hasExtra("should_override_url"));
        // An empty openUrl starts nothing, so nextStarted returns null.
        page("js-frame:trigger;openUrl=;action=opengame");
        assertEquals(null, nextStarted());
        page("js-frame:trigger;login");
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.loginbuttonlogin));
    }

    @Test
    public void casAddressClosesLoadingScreenAndOtherAddressesOpenInBrowser() throws Exception {
        // An address under CasUrl sends the execute broadcast that closes the loading screen.
        page(BASE + "/cas/login?ticket=1");
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        assertEquals("execute", broadcasts.get(broadcasts.size() - 1).getStringExtra("mb_broadcast"));
        // Addresses on the site's own host stay in the web view (false); another host is taken
        // over and handed to an outside viewer (true).
        assertFalse(page(BASE + "/site?src=app"));
        assertFalse(page(BASE + "/site/football"));
        assertTrue(page("http://elsewhere/page"));
        assertEquals("http://elsewhere/page", nextStarted().getDataString());

        boolean[] cancelled = {false};
        // The handler records whether cancel was called, and the client calls it.
        shadowOf(main.webView).getWebViewClient().onReceivedSslError(main.webView, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, null);
        assertTrue(cancelled[0]);
    }

    @Test
    public void paymentInformationOpensMmpmAndReportsRegistrationAndAffiliate() throws Exception {
        // The affiliate frame leads to a Registration action with a reference in the tracker log;
        // the entry appears later, so the test polls for it.
        page("js-frame:trackHasOffers;affiliateId=abc");
        waitUntil(() -> logged("TrackerStandIn", "ref a9993e364706816aba3e25717850c26c9cd0d89d"));
        assertTrue(logged("TrackerStandIn", "action Registration revenue 0.0 currency  ref a9993e364706816aba3e25717850c26c9cd0d89d"));

        MmpmLauncher mmpm = (MmpmLauncher) shadowOf(main.webView).getJavascriptInterface("androidmmpm");
        // The frame's url and token are percent-decoded, and the MMPM screen is started for result
        // with request code 131. The registration origin adds a second tracker action.
        mmpm.onMMPMInformation("js-frame:trigger;mmpmUrl=http%3A%2F%2Fpay%2Fin;oxiToken=t%201;mmpmOrigin=registration");
        ShadowActivity.IntentForResult payment = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(131, payment.requestCode);
        assertEquals(WHMMPMActivity.class.getName(), payment.intent.getComponent().getClassName());
        assertEquals("http://pay/in", payment.intent.getStringExtra("url"));
        assertEquals("t 1", payment.intent.getStringExtra("oxitoken"));
        waitUntil(() -> ShadowLog.getLogsForTag("TrackerStandIn").stream().filter(l -> l.msg.startsWith("action")).count() == 2);
        // A frame with an address but no token is taken over, yet it starts no MMPM screen.
        assertTrue(page("js-frame:trigger;mmpmUrl=http%3A%2F%2Fpay%2Fin"));
        assertEquals(null, shadowOf(main).getNextStartedActivityForResult());

        int reloads = shadowOf(main.webView).getReloadInvocations();
        // An OK result for the MMPM screen reloads the web view once.
        shadowOf(main).receiveResult(payment.intent, android.app.Activity.RESULT_OK, null);
        assertEquals(reloads + 1, shadowOf(main.webView).getReloadInvocations());
    }

    @Test
    public void advertisingIdReachesTracker() throws Exception {
        // Only the main screen is needed; the advertising id and its limited flag reach the
        // tracker log.
        startMain();
        waitUntil(() -> logged("TrackerStandIn", "advertising id"));
        assertTrue(logged("TrackerStandIn", "limited false"));
    }
}
