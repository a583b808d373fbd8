// Plain stand-in for the push SDK's obfuscated push manager: b() is the shared instance, b(alias)
// sets the device alias and k() is the push channel id, which stays null as no push service is
// reachable here.
package com.urbanairship.push;

import android.util.Log;

public class d {

	private static final d instance = new d();

	public static d b() {
		return instance;
	}

	public void b(String alias) {
		Log.i("PushStandIn", "alias " + alias);
	}

	public String k() {
		return null;
	}
}
