/*
 * Checks the login dialog opened from the header's account button: filling it from stored
 * credentials, refusing empty fields, posting the form to LoginUrl and passing the token or ticket
 * in the answer to the page, and the failure dialog. The fixture's loginAnswer field sets what the
 * server replies, and requests shows what was posted.
 */
package com.teltalix.williamhill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.TextView;

import com.teltalix.core.SettingsFactory;
import com.teltalix.williamhill.settings.BooleanSetting;
import com.teltalix.williamhill.settings.SettingsStore;
import com.teltalix.williamhill.settings.StringSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends Fixture {

    /**
     * Set by openLogin so tests can read the web view's last address.
     */
    private ApplicationMainWebActivity main;

    private Dialog openLogin() throws Exception {
        main = startMainShowingSite();
        HeaderTest.click(main, R.id.headerButtonAccount);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * One flag drives both remember boxes, so a test either keeps both username and password or
     * keeps neither.
     */
    private static void logIn(Dialog login, String username, String password, boolean remember) {
        ((TextView) login.findViewById(R.id.logintextboxusername)).setText(username);
        ((TextView) login.findViewById(R.id.logintextboxpassword)).setText(password);
        ((CheckBox) login.findViewById(R.id.loginCheckboxUsername)).setChecked(remember);
        ((CheckBox) login.findViewById(R.id.loginCheckboxPassword)).setChecked(remember);
        login.findViewById(R.id.loginbuttonlogin).performClick();
        idle();
    }

    @Test
    public void rememberedCredentialsAreStoredEncryptedAndFillTheDialog() throws Exception {
        SettingsStore store = new SettingsStore(app);
        store.setBoolean(BooleanSetting.SAVE_USERNAME, true);
        store.setString(StringSetting.USERNAME, "anna");
        store.setString(StringSetting.PASSWORD, "pw1");
        // The stored preference does not hold the username as plain text.
        assertFalse(SettingsFactory.getInstance(app).getPreference("whusername").contains("anna"));
        Dialog login = openLogin();
        assertEquals("anna", ((TextView) login.findViewById(R.id.logintextboxusername)).getText().toString());
        assertEquals("pw1", ((TextView) login.findViewById(R.id.logintextboxpassword)).getText().toString());
        assertTrue(((CheckBox) login.findViewById(R.id.loginCheckboxUsername)).isChecked());
        // Only SAVE_USERNAME was set, so the password box starts unchecked even though a password
        // is stored.
        assertFalse(((CheckBox) login.findViewById(R.id.loginCheckboxPassword)).isChecked());
    }

    @Test
    public void emptyFieldsOnlyShowToast() throws Exception {
        logIn(openLogin(), "anna", "", true);
        assertEquals("Username and Password cannot be empty.", ShadowToast.getTextOfLatestToast());
        // With the password empty, nothing is posted to the server.
        assertFalse(requests.stream().anyMatch(r -> r.startsWith("POST")));
    }

    @Test
    public void tokenAndServiceTicketAnswersRunThePageLogin() throws Exception {
        loginAnswer = "{\"oxi_token\":\"tok1\"}";
        logIn(openLogin(), "anna", "pw1", true);
        // The answer is handled after the server replies, so the test waits until the page is
        // given a javascript: address.
        waitUntil(() -> lastUrl(main).startsWith("javascript:"));
        assertEquals("javascript:window.Util.loginByToken('tok1');", lastUrl(main));
        // The form goes to LoginUrl with native=1 and appVersion=1.0 appended; because remember
        // was true, the password stays stored.
        assertTrue(requests.contains("POST /login?src=app&native=1&appVersion=1.0 "
                + "login_username=anna&login_password=pw1&submit=login"));
        assertEquals("pw1", new SettingsStore(app).getString(StringSetting.PASSWORD));

        loginAnswer = "{\"serviceTicket\":\"ST-1\"}";
        // The second attempt reuses the still-open dialog; remember=false clears the stored
        // password to an empty string.
        logIn(ShadowDialog.getLatestDialog(), "anna", "pw1", false);
        waitUntil(() -> lastUrl(main).contains("ST-1"));
        assertEquals("javascript:window.Util.loginByST('ST-1');", lastUrl(main));
        assertEquals("", new SettingsStore(app).getString(StringSetting.PASSWORD));
    }

    @Test
    public void errorShowsFailedDialogWhoseOkReopensLogin() throws Exception {
        Dialog login = openLogin();
        logIn(login, "anna", "bad", false);
        waitUntil(() -> alertMessage() != null);
        // The answer's error text follows a fixed prefix. OK closes this alert and opens a new
        // login dialog.
        assertEquals("Log in failed: wrong password", alertMessage());
        clickAlert(AlertDialog.BUTTON_POSITIVE);
        assertNotSame(login, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.loginbuttonlogin) != null);
    }

    @Test
    public void joinAndForgotPasswordNavigate() throws Exception {
        Dialog login = openLogin();
        login.findViewById(R.id.loginbuttonjoin).performClick();
        idle();
        assertEquals(BASE + "/site/Join", lastUrl(main));
        login.findViewById(R.id.loginButtonForgotPassword).performClick();
        idle();
        assertEquals(BASE + "/site/ForgotPassword", lastUrl(main));
    }
}
