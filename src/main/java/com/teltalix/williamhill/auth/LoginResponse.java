/*
 * Common form of a parsed login reply that can push its result to a LoginCallback.
 */
package com.teltalix.williamhill.auth;

public interface LoginResponse {

  void applyLogin(LoginCallback callback); 
}
