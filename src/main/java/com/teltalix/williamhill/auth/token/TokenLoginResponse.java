/*
 * Wraps a reply carrying an oxi_token and turns it into a javascript: URL calling
 * window.Util.loginByToken, which it hands to the callback for evaluation.
 */
package com.teltalix.williamhill.auth.token;

import com.teltalix.williamhill.auth.LoginCallback;
import com.teltalix.williamhill.auth.LoginResponse;

import org.json.JSONObject;

public class TokenLoginResponse implements LoginResponse {

  private String token = null;

  public TokenLoginResponse(JSONObject respObj) {
   // An absent field leaves the token null, and applyLogin then does nothing.
   token = respObj.optString("oxi_token", null);
  }

  public static final boolean hasToken(JSONObject respObj) {
    return (respObj != null) && (respObj.optString("oxi_token", null) != null);
  }

  @Override
  public void applyLogin(LoginCallback callback) {
    if ((token != null) && (callback != null)) {
      StringBuilder builder = new StringBuilder();
      // For a token abc the script is javascript:window.Util.loginByToken('abc');
      builder.append("javascript:window.Util.loginByToken('").append(token).append("');");
      callback.evaluateScript(builder.toString());
    }
  }

}
