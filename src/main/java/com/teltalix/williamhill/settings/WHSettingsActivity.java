/*
 * Runs the settings screen. onCreate loads the saved remember-username, remember-password and
 * odds-format choices into the checkboxes and radio buttons, and shows the app's version name.
 * finish writes the on-screen choices back through SettingsStore before the activity closes. The
 * home button reaches finish through HomeButtonListener, so leaving that way saves too.
 */
package com.teltalix.williamhill.settings;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.teltalix.williamhill.R;

public class WHSettingsActivity extends Activity {
	/**
	 * Used as the log tag.
	 */
	public static final String className = WHSettingsActivity.class.getCanonicalName();
	private RadioButton fractionalRadio;
	private RadioButton decimalRadio;
	private CheckBox usernameCheckBox;
	private CheckBox passwordCheckBox;
	private TextView versionText;
	private SettingsStore settings;
	
	/**
	 * If the layout has no home button view, this logs the fact and skips wiring, so it does not
	 * fail.
	 */
	private void setupHomeButton(View buttonView) {
		if (buttonView == null) {
			Log.d(className, "can't find home button view in settings");
		} else {
			buttonView.setOnClickListener(new HomeButtonListener(this));
		}
	}
	
	@Override
	public void finish() {
		settings.setBoolean(BooleanSetting.SAVE_USERNAME, usernameCheckBox.isChecked());
		if (usernameCheckBox.isChecked() == false) {
			settings.setString(StringSetting.USERNAME, "");
		}
		settings.setBoolean(BooleanSetting.SAVE_PASSWORD, passwordCheckBox.isChecked());
		if (passwordCheckBox.isChecked() == false) {
			settings.setString(StringSetting.PASSWORD, "");
		}
		// Decimal is saved whenever fractional is not checked; for example, if neither button is
		// checked, IS_DECIMAL ends up true.
		if (fractionalRadio.isChecked() == true) {
			settings.setBoolean(BooleanSetting.IS_DECIMAL, false);
		} else {
			settings.setBoolean(BooleanSetting.IS_DECIMAL, true);
		}
		
		super.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.whsettingsactivity);
		getWindow().getAttributes().windowAnimations = R.style.Fade;
		// The listener is wired before the store exists. This works because a tap is handled only
		// after onCreate returns, and by then the store has been set.
		setupHomeButton(findViewById(R.id.home_button_image_view));
		
		settings = new SettingsStore(this);
		
		usernameCheckBox = (CheckBox) findViewById(R.id.settingsCheckboxUsername);
		if (settings.getBoolean(BooleanSetting.SAVE_USERNAME) == true) {
			usernameCheckBox.setChecked(true);
		} else {
			usernameCheckBox.setChecked(false);
		}
		
		passwordCheckBox = (CheckBox) findViewById(R.id.settingsCheckboxPassword);
		if (settings.getBoolean(BooleanSetting.SAVE_PASSWORD) == true) {
			passwordCheckBox.setChecked(true);
		} else {
			passwordCheckBox.setChecked(false);
		}
		
		fractionalRadio = (RadioButton) findViewById(R.id.settingsRadioFractional);
		decimalRadio = (RadioButton) findViewById(R.id.settingsRadioDecimal);
		// Unset preferences read as false, so a fresh install starts with fractional odds
		// selected.
		if (settings.getBoolean(BooleanSetting.IS_DECIMAL) == true) {
			decimalRadio.setChecked(true);
		} else {
			fractionalRadio.setChecked(true);
		}
		
		versionText = (TextView) findViewById(R.id.settingsTextVersion);
		// If the package's version can't be read, the text view keeps its layout text and the
		// error is logged.
		try {
			versionText.setText(getApplicationContext().getPackageManager().
				getPackageInfo(getApplicationContext().getPackageName(), 0).versionName);
		} catch (Exception ex) {
			Log.e("Sportsbook", "Unable to get version information: " + ex.getMessage());
		}
	}
}
