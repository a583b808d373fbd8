/*
 * Performs one login attempt off the calling thread. If the manager is not yet authenticated, it
 * posts the username, password and submit fields as a UTF-8 form to the configured LoginUrl, with
 * the app version appended and the manager's user agent set. The response body goes through the
 * manager's parseResponse, and any LoginResponse it yields is applied to the manager's callback.
 * Client-protocol, encoding and I/O failures are each reported as the same generic message.
 */
package com.teltalix.williamhill.auth;

import com.teltalix.core.LogLevel;
import com.teltalix.core.Logger;
import com.teltalix.core.SettingsFactory;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

class LoginPostTask implements Runnable {

  final LoginManager owner;

  final String password, username;

  LoginPostTask(LoginManager owner, String username, String password) {
    this.owner = owner;
    this.username = username;
    this.password = password;
  }

  @Override
  public void run() {
    try {
      // When a broadcast has already marked the session authenticated, nothing is posted and
      // nothing is reported.
      if (!owner.isAuthenticated()) {
        String url = SettingsFactory.getInstance(owner.context)
          .getConfig("LoginUrl");
        Logger.log(owner.context, LogLevel.Information, "Posting to url = "
          + owner.appendAppVersion(url));
        HttpPost httppost = new HttpPost(owner.appendAppVersion(url));
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>(3);
        params.add(new BasicNameValuePair(LoginManager.usernameField, username));
        params.add(new BasicNameValuePair(LoginManager.passwordField, password));
        params.add(new BasicNameValuePair(LoginManager.submitField, LoginManager.loginField));
        httppost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
        httppost.setHeader("User-Agent", owner.userAgent);
        HttpResponse httpresponse = owner.httpClient.execute(httppost);
        LoginResponse loginResponse = owner
          .parseResponse(EntityUtils.toString(httpresponse.getEntity()));
        if (loginResponse != null) {
          // A null result means parseResponse has already reported an error or found nothing
          // usable.
          loginResponse.applyLogin(owner.callback);
        }
      }
    } catch (ClientProtocolException e) {
      owner.reportError("Can't login");
      e.printStackTrace();
    } catch (UnsupportedEncodingException e) {
      owner.reportError("Can't login");
      e.printStackTrace();
    } catch (IOException e) {
      owner.reportError("Can't login");
      e.printStackTrace();
    }
  }

}
