/*
 * Robolectric tests that drive the account, contact and menu dialogs from the header buttons of a
 * main screen showing the site. Each click idles the looper, and then the test checks the URL last
 * loaded in the web view, the next activity started, or the dialog state.
 */
package com.teltalix.williamhill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;

import com.teltalix.williamhill.settings.WHSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest extends Fixture {

    private ApplicationMainWebActivity main;

    private Dialog open(int headerButton) throws Exception {
        main = startMainShowingSite();
        // The authenticated broadcast comes before the header click.
        send("authenticated");
        HeaderTest.click(main, headerButton);
        return ShadowDialog.getLatestDialog();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Idling lets the posted load runnables and dialog actions finish before the asserts.
        idle();
    }

    @Test
    public void accountButtonsAskForPaymentNavigateAndOpenContact() throws Exception {
        Dialog account = open(R.id.headerButtonAccount);
        String payment = "javascript:androidmmpm.onMMPMInformation(document.iOSNative.getMMPMInfo())";
        click(account, R.id.accountButtonDeposit);
        assertEquals(payment, lastUrl(main));
        // Transactions is loaded in between, so the second payment URL proves that withdraw sets
        // it again.
        click(account, R.id.accountButtonTransactions);
        click(account, R.id.accountButtonWithdraw);
        assertEquals(payment, lastUrl(main));
        int[] buttons = {R.id.accountButtonTransactions, R.id.accountButtonMyBets, R.id.accountButtonFreeBets,
                R.id.accountButtonMyLimits, R.id.accountButtonPromotions, R.id.accountButtonLogout};
        String[] pages = {"Transactions", "MyBets", "FreeBets", "MyLimits", "Promotions", "Logout"};
        for (int i = 0; i < buttons.length; i++) {
            click(account, buttons[i]);
            // Each account page resolves to BASE/site/<name> from the test settings.
            assertEquals(BASE + "/site/" + pages[i], lastUrl(main));
        }
        click(account, R.id.accountButtonMyDetails);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.mydetailsbuttonuk));
        // My details opens the contact dialog through showDialog, so dialogVisible stays true.
        assertEquals(true, main.dialogVisible);
    }

    @Test
    public void contactButtonsDialAndMail() throws Exception {
        click(open(R.id.headerButtonAccount), R.id.accountButtonMyDetails);
        Dialog contact = ShadowDialog.getLatestDialog();
        click(contact, R.id.mydetailsbuttonuk);
        // The UK button is checked only for a dial action; the international button is also
        // checked for its tel: data.
        assertEquals(Intent.ACTION_DIAL, nextStarted().getAction());
        click(contact, R.id.mydetailsbuttoninternational);
        assertEquals("tel:+44800111", nextStarted().getDataString());
        click(contact, R.id.mydetailsbuttonmail);
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:help@example.com", mail.getDataString());
        // The mail button dismisses the contact dialog.
        assertEquals(false, contact.isShowing());
    }

    @Test
    public void menuButtonsOpenSettingsAndPagesInBrowser() throws Exception {
        Dialog menu = open(R.id.headerButtonMenu);
        click(menu, R.id.menuButtonSettings);
        assertEquals(WHSettingsActivity.class.getName(), nextStarted().getComponent().getClassName());
        int[] buttons = {R.id.menuButtonHelp, R.id.menuButtonAbout, R.id.menuButtonDesktop};
        String[] pages = {"Help", "About", "Desktop"};
        for (int i = 0; i < buttons.length; i++) {
            click(menu, buttons[i]);
            Intent page = nextStarted();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            // Menu pages open outside the app with ACTION_VIEW rather than in the main web view.
            assertEquals(BASE + "/site/" + pages[i], page.getDataString());
        }
        // The dismissed menu leaves the main screen's dialogVisible false.
        assertEquals(false, main.dialogVisible);
    }
}
