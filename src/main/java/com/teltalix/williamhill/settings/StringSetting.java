/*
 * Names the encrypted string preferences; toString returns the key under which SettingsStore keeps
 * each one.
 */
package com.teltalix.williamhill.settings;

public enum StringSetting {
	USERNAME("whusername"),
	PASSWORD("whpassword");
	
    private String value;

    private StringSetting(String value) {
    	this.value = value;
    }
    
    @Override
    public String toString() {
        return value;
    }
}
