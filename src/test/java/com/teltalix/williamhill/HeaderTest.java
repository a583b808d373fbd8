/*
 * Checks the main screen's header against broadcasts and page events: the balance, login text,
 * betslip count and title it shows, and the screen or dialog each header button opens. Both tests
 * begin from startMainShowingSite, and click runs the looper after each press so its result can be
 * read.
 */
package com.teltalix.williamhill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HeaderTest extends Fixture {

    /**
     * Shared with LoginTest; pressing without idling would leave the button's posted work undone.
     */
    static void click(ApplicationMainWebActivity main, int id) {
        main.findViewById(id).performClick();
        idle();
    }

    static View dialogView(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    @Test
    public void headerShowsBalanceLoginTextBetslipCountAndPageTitle() throws Exception {
        ApplicationMainWebActivity main = startMainShowingSite();
        TextView balance = (TextView) main.findViewById(R.id.headerBalance);
        // The balance arrives percent-encoded and is shown decoded; a later notauthenticated
        // message replaces it with the login label.
        app.sendBroadcast(new Intent(ACTION).putExtra("mb_broadcast", "balance").putExtra("balance", "%C2%A310.50"));
        idle();
        assertEquals("\u00a310.50", balance.getText().toString());
        send("notauthenticated");
        assertEquals(app.getString(R.string.header_login), balance.getText().toString());

        app.sendBroadcast(new Intent(ACTION).putExtra("mb_broadcast", "slip").putExtra("slip", "3"));
        idle();
        assertEquals("3", ((TextView) main.findViewById(R.id.headerBetslipCount)).getText().toString());

        shadowOf(main.webView).getWebChromeClient().onReceivedTitle(main.webView, "Football");
        // One second of looper time lets the title reach full opacity, which the alpha check
        // confirms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView title = (TextView) main.findViewById(R.id.headerTitle);
        assertEquals("Football", title.getText().toString());
        assertEquals(1.0f, title.getAlpha(), 0f);
    }

    @Test
    public void eachHeaderButtonReachesItsAction() throws Exception {
        ApplicationMainWebActivity main = startMainShowingSite();
        click(main, R.id.headerButtonBetslip);
        assertEquals(BASE + "/site/Betslip", lastUrl(main));
        click(main, R.id.headerButtonHome);
        assertEquals(BASE + "/site?src=app", lastUrl(main));
        click(main, R.id.headerButtonSports);
        // The side menu is only visible once the drawer's slide has been played.
        slideDrawer(main);
        assertEquals(View.VISIBLE, main.findViewById(R.id.sideMenu).getVisibility());
        click(main, R.id.headerButtonAccount);
        assertNotNull(dialogView(R.id.loginbuttonlogin));
        // After authenticated, the same account button opens the account dialog instead of the
        // login dialog.
        send("authenticated");
        click(main, R.id.headerButtonAccount);
        assertNotNull(dialogView(R.id.accountButtonDeposit));
        click(main, R.id.headerButtonMenu);
        assertNotNull(dialogView(R.id.menuButtonSettings));
    }
}
