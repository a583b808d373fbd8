/*
 * A base activity that offers a connectivity check and an information-level log line. The line is
 * prefixed with the local time, the Wi-Fi MAC address and the calling class and method.
 */
package com.teltalix.core;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import java.util.Date;

public class LoggingActivity extends Activity {

	private String macAddress;
	
	public Boolean isConnected() {
		boolean isConnected = false;
	    ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
	    // A network that is still connecting counts as connected.
	    if (connMgr.getActiveNetworkInfo() != null && connMgr.getActiveNetworkInfo().isConnectedOrConnecting())
	    	isConnected = true;
	    return isConnected;
	}
	
	
    public void log(String errorString) {
		// The MAC address is looked up once per activity instance and then reused from the field.
		if (macAddress == null) {
	    	WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
	    	macAddress = wm.getConnectionInfo().getMacAddress();
		}
    	StringBuilder sb  = new StringBuilder();
    	String currentTimeString = new Date().toLocaleString();    	
    	
    	sb.append("[" + currentTimeString + "]");
    	sb.append("[MAC:" + macAddress + "]");
    	try {
			final StackTraceElement[] ste = Thread.currentThread().getStackTrace();	    
			// Frame 3 is taken as the caller of log; if the stack is shorter or the lookup fails,
			// the class and method part is left out.
			String methodName = ste[3].getMethodName();					
			String className  = ste[3].getClassName();
	    	sb.append("[" + className +"::" + methodName +"]");
		} catch (Exception e) {
		}
    	sb.append(" [" + errorString + "]");
    	Logger.log(this, LogLevel.Information, sb.toString());    	
	}

}
