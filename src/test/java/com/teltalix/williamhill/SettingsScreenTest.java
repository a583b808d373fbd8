/*
 * Checks the settings screen both ways: choices saved through SettingsStore show as checked
 * controls, and pressing the home image stores the changed ones, finishes the screen and leaves
 * the main web view on the site address. The main screen is started, and its betslip button
 * pressed, before the settings screen is built.
 */
package com.teltalix.williamhill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.teltalix.williamhill.settings.BooleanSetting;
import com.teltalix.williamhill.settings.SettingsStore;
import com.teltalix.williamhill.settings.StringSetting;
import com.teltalix.williamhill.settings.WHSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest extends Fixture {

    @Test
    public void screenShowsStoredChoicesAndHomeSavesThem() throws Exception {
        SettingsStore store = new SettingsStore(app);
        store.setBoolean(BooleanSetting.SAVE_USERNAME, true);
        store.setBoolean(BooleanSetting.SAVE_PASSWORD, true);
        store.setBoolean(BooleanSetting.IS_DECIMAL, true);
        store.setString(StringSetting.USERNAME, "anna");
        store.setString(StringSetting.PASSWORD, "pw1");
        ApplicationMainWebActivity main = startMainShowingSite();
        HeaderTest.click(main, R.id.headerButtonBetslip);

        WHSettingsActivity screen = Robolectric.buildActivity(WHSettingsActivity.class).setup().get();
        CheckBox username = (CheckBox) screen.findViewById(R.id.settingsCheckboxUsername);
        assertTrue(username.isChecked());
        assertTrue(((RadioButton) screen.findViewById(R.id.settingsRadioDecimal)).isChecked());
        // The version label shows 1.0, the same version name sent as appVersion in request URLs.
        assertEquals("1.0", ((TextView) screen.findViewById(R.id.settingsTextVersion)).getText().toString());

        username.setChecked(false);
        ((RadioButton) screen.findViewById(R.id.settingsRadioFractional)).setChecked(true);
        screen.findViewById(R.id.home_button_image_view).performClick();
        idle();
        assertTrue(screen.isFinishing());
        assertEquals(BASE + "/site?src=app", lastUrl(main));
        // Unchecking save-username empties the stored username, while the password is kept because
        // its box stays checked; choosing fractional stores IS_DECIMAL as false.
        assertFalse(store.getBoolean(BooleanSetting.SAVE_USERNAME));
        assertEquals("", store.getString(StringSetting.USERNAME));
        assertEquals("pw1", store.getString(StringSetting.PASSWORD));
        assertFalse(store.getBoolean(BooleanSetting.IS_DECIMAL));
    }
}
