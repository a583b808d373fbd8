/*
 * Reads and writes user preferences through the core settings factory, using each setting enum's
 * string as the key. Booleans are stored as the text "true" or "false". Strings are UTF-8 encoded,
 * encrypted with AesCipher under the fixed key below, and decrypted again on read. Both string
 * paths log a warning and carry on when anything throws.
 */
package com.teltalix.williamhill.settings;

import android.content.Context;

import com.teltalix.core.Logger;
import com.teltalix.core.LogLevel;
import com.teltalix.core.SettingsFactory;
import com.teltalix.williamhill.config.ConfigConstants;
import com.teltalix.williamhill.util.AesCipher;

public class SettingsStore {
	// Key for the stored string settings, assembled from fragments of the config constants
	private static final String encryptionKey = 
		ConfigConstants.token2.subSequence(1, 2) + ConfigConstants.token3 +
		ConfigConstants.token1.subSequence(0, 1) + ConfigConstants.token2 +
		ConfigConstants.token9 + ConfigConstants.token7 + ConfigConstants.token8;	
	/**
	 * Holds the application context, so the store does not keep a caller's activity alive.
	 */
	private Context context;

    public SettingsStore(Context context) {
    	this.context = context.getApplicationContext();
    }
    
    public String getString(StringSetting setting) {
    	// If reading or decrypting throws, this empty value is returned.
    	String value = "";
    	
    	try {
    		value = AesCipher.decrypt(
    			SettingsFactory.getInstance(context).getPreference(setting.toString()), encryptionKey);
    	} catch (Exception ex) {
    		Logger.log(context, LogLevel.Warning, "Failed to read string setting");
    	}
    	
    	return value;
    }
    
    public void setBoolean(BooleanSetting setting, boolean value) {
    	SettingsFactory.getInstance(context).setPreference(setting.toString(), Boolean.toString(value));
    }
    
    public void setString(StringSetting setting, String value) {
    	try {
    		// The bytes are encoded as UTF-8 so that non-ASCII characters survive the round trip
    		// through the cipher.
    		byte[] stringBytes = value.getBytes("UTF-8");
    		String stringBase64 = AesCipher.encrypt(stringBytes, encryptionKey);
    		SettingsFactory.getInstance(context).setPreference(setting.toString(), stringBase64);
    	} catch (Exception ex) {
    		Logger.log(context, LogLevel.Warning, "Failed to store string setting");
    	}
    }
    
    public boolean getBoolean(BooleanSetting setting) {
    	// Boolean.valueOf gives true only for "true" in any letter case, so a null or any other
    	// stored value reads as false.
    	return Boolean.valueOf(SettingsFactory.getInstance(context).getPreference(setting.toString()));
    }
}
