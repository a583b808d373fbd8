/*
 * Wraps a reply carrying a serviceTicket and turns it into a javascript: URL calling
 * window.Util.loginByST, which it hands to the callback for evaluation.
 */
package com.teltalix.williamhill.auth.cas;

import com.teltalix.williamhill.auth.LoginCallback;
import com.teltalix.williamhill.auth.LoginResponse;

import org.json.JSONObject;

public class ServiceTicketLogin implements LoginResponse {

  private String serviceTicket = null;

  public ServiceTicketLogin(JSONObject respObj) {
    // An absent field leaves the ticket null, and applyLogin then does nothing.
    serviceTicket = respObj.optString("serviceTicket", null);
  }

  public static boolean hasServiceTicket(JSONObject respObj) {
    return (respObj != null) && (respObj.optString("serviceTicket", null) != null);
  }

  @Override
  public void applyLogin(LoginCallback callback) {
    if ((serviceTicket != null) && (callback != null)) {
      StringBuilder builder = new StringBuilder();
      // For a ticket ST-1 the script is javascript:window.Util.loginByST('ST-1');
      builder.append("javascript:window.Util.loginByST('").append(serviceTicket)
        .append("');");
      callback.evaluateScript(builder.toString());      
    }
  }

}
