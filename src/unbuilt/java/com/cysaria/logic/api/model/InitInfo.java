/*
 * Start-up settings filled by Gson from same-named JSON keys; isTracingEnabled reports the inverse
 * of disableTracing.
 */
package com.cysaria.logic.api.model;

import com.google.gson.annotations.SerializedName;

public class InitInfo {
  @SerializedName(value = "autoRuUrl")
  private String autoRuUrl;
  @SerializedName(value = "socialRedirectUri")
  private String socialRedirectUri;
  @SerializedName(value = "vkState")
  private String vkState;

  /**
   * Defaults to false, so a response lacking this key leaves tracing enabled.
   */
  @SerializedName(value = "disableTracing")
  private Boolean disableTracing = false;

  public String getSocialRedirectUri() {
    return socialRedirectUri;
  }

  public String getVkState() {
    return vkState;
  }

  public String getAutoRuUrl() {
    return autoRuUrl;
  }

  public Boolean isTracingEnabled() { return !disableTracing; }
}
