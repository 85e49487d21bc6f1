/*
 * An entry read by Gson whose optional Boolean flags each read as false when the JSON omits them;
 * its link is returned without a leading slash.
 */
package com.cysaria.logic.api.model;

import com.cysaria.utils.Drive2Utils;
import com.google.gson.annotations.SerializedName;

public class MoreItem {
  @SerializedName(value = "caption") private String caption;
  @SerializedName(value = "link") private String url;
  @SerializedName(value = "bubble") private String bubble;
  @SerializedName(value = "isMarked") private Boolean isMarked;
  @SerializedName(value = "isPrivileged") private Boolean privileged;
  @SerializedName(value = "allowTruncate") private Boolean allowTruncate;

  public String getCaption() {
    return caption;
  }

  public String getUrl() {
    // A link of "/a/b" comes back as "a/b"; a missing link makes stripLeadingSlash throw
    // NullPointerException.
    return Drive2Utils.stripLeadingSlash(url);
  }

  public String getBubble() {
    return bubble;
  }

  public boolean isPrivileged() {
    if (privileged == null) {
      return false;
    }
    return privileged.booleanValue();
  }

  public boolean isMarked() {
    if (isMarked == null) {
      return false;
    }
    return isMarked.booleanValue();
  }

  /**
   * Backed by allowTruncate, not a separate field; null reads as false.
   */
  public boolean isEllipsize() {
    if (allowTruncate == null) {
      return false;
    }
    return allowTruncate.booleanValue();
  }
}
