/*
 * Listens for the app's auth broadcast and copies its outcome into the owning LoginManager's
 * authenticated flag, which LoginPostTask checks before posting a login.
 */
package com.teltalix.williamhill.auth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AuthReceiver extends BroadcastReceiver {

  final LoginManager owner;

  AuthReceiver(LoginManager owner) {
    this.owner = owner;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String result = intent.getStringExtra("mb_broadcast");
    // Comparison ignores case; any other value leaves the flag as it was.
    if (result.equalsIgnoreCase("authenticated")) {
      owner.authenticated = true;
    }
    if (result.equalsIgnoreCase("notauthenticated")) {
      owner.authenticated = false;
    }

  }

}
