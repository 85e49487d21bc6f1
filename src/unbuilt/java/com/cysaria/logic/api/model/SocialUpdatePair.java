/*
 * Immutable pair tying a redirect URL to an Update, set once in the constructor and exposed
 * through getters.
 */
package com.cysaria.logic.api.model;

import com.cysaria.v3.model.Update;

public class SocialUpdatePair {
  private final String redirectUrl;
  private final Update update;

  public SocialUpdatePair(String redirectUrl, Update update) {
    this.redirectUrl = redirectUrl;
    this.update = update;
  }

  public String getRedirectUrl() {
    return redirectUrl;
  }

  public Update getUpdate() {
    return update;
  }
}
