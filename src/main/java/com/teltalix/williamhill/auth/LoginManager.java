/*
 * Runs a login against a configured server in the background and turns the reply into a script or
 * an error for the caller. The constructor builds an HTTP client and registers an AuthReceiver
 * that sets or clears the authenticated flag. login queues a LoginPostTask on a single-thread
 * executor; the task posts the form, passes the body to parseResponse and applies the resulting
 * LoginResponse. unregisterReceiver pairs with the registration made in the constructor.
 */
package com.teltalix.williamhill.auth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.teltalix.core.LogLevel;
import com.teltalix.core.Logger;
import com.teltalix.williamhill.net.HttpClientFactory;
import com.teltalix.williamhill.auth.cas.ServiceTicketLogin;
import com.teltalix.williamhill.auth.token.TokenLoginResponse;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.client.HttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginManager {

  public LoginManager(String ua, Context context, LoginCallback loginCallback) {
    this.userAgent = ua;
    this.context = context;
    this.callback = loginCallback;

    httpClient = HttpClientFactory.createHttpClient();

    IntentFilter f = new IntentFilter("com.teltalix.williamhill.intent.action");
    receiver = new AuthReceiver(this);
    // Only senders holding the named permission can deliver to this receiver, so only their
    // broadcasts change the authenticated flag.
    this.context.registerReceiver(receiver, f, "com.teltalix.williamhill.permission.BROADCAST", null);

  }

  @SuppressWarnings({ "unused" })
  LoginResponse parseResponse(String resp) {
    Logger.log(context, LogLevel.Information, "parseResonse");
    JSONObject respObj = null;
    try {
      respObj = new JSONObject(resp);
      if (TokenLoginResponse.hasToken(respObj)) {
        return new TokenLoginResponse(respObj);
      } else if (ServiceTicketLogin.hasServiceTicket(respObj)) {
        return new ServiceTicketLogin(respObj);
      } else if (hasError(respObj)) {
        if (respObj != null) {
          reportError(respObj.optString("error", ""));
        } else {
          reportError("Can't login");
        }
      }

    } catch (JSONException e) {
      e.printStackTrace();
    }
    return null;
  }

  private static boolean hasError(JSONObject respObj) {
    // Any non-empty error string counts as an error; a missing field is read as empty and so does
    // not.
    return respObj == null ? true : !respObj.optString("error", "").equalsIgnoreCase("");
  }

  final void reportError(String message) {
    callback.showError(message);
  }

  /**
   * One worker thread runs queued login tasks one at a time, in submission order, so two logins
   * never post at once.
   */
  private ExecutorService executor = Executors.newSingleThreadExecutor();

  HttpClient httpClient;

  Context context;

  LoginCallback callback;

  String userAgent;

  private BroadcastReceiver receiver;

  boolean authenticated = false;

  /**
   * Appends with '&', so the configured URL is expected to already carry a query string. If the
   * package info cannot be read, the URL is returned unchanged.
   */
  final String appendAppVersion(String url) {
    try {
      url += "&native=1&appVersion=" + context.getPackageManager()
        .getPackageInfo(context.getPackageName(), 0).versionName;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return url;
  }

  /**
   * Form field names, plus the submit value, that LoginPostTask uses to build the login post.
   */
  static String usernameField = "login_username";

  static String passwordField = "login_password";

  static String submitField = "submit";

  static String loginField = "login";

  /**
   * Returns at once; the outcome reaches the callback later, from the executor thread.
   */
  public void login(String username, String password) {
    executor.submit(new LoginPostTask(this, username, password));
  }

  public boolean isAuthenticated() {
    return authenticated;
  }

  public void unregisterReceiver() {
    context.unregisterReceiver(receiver);
  }

}
