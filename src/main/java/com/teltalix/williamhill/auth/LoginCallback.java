/*
 * Receives login outcomes: either a script to run or an error message to show.
 */
package com.teltalix.williamhill.auth;

public interface LoginCallback {

  void evaluateScript(String script);

  void showError(String message);
}
