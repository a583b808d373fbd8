/*
 * Names the boolean preferences; toString returns the key under which SettingsStore keeps each
 * one.
 */
package com.teltalix.williamhill.settings;

public enum BooleanSetting {
	IS_DECIMAL("whisdecimal"),
	SAVE_USERNAME("whusernamechecked"),
	SAVE_PASSWORD("whpasswordchecked");
	
    private String value;

    private BooleanSetting(String value) {
    	this.value = value;
    }
    
    @Override
    public String toString() {
        return value;
    }
}
