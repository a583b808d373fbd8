/*
 * Notified by MmpmLauncher when a launched MMPM flow has registration origin.
 */
package com.teltalix.williamhill.mmpm;

public interface MmpmCallback {
	public void onRegistration();	
}
