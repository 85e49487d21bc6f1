/*
 * Profile data read by Gson; only getUrl transforms its value, dropping one leading slash so "/x"
 * becomes "x", and it throws NullPointerException when url is absent.
 */
package com.cysaria.logic.api.model;

import com.cysaria.utils.Drive2Utils;
import com.google.gson.annotations.SerializedName;

public class MoreProfile {
  @SerializedName(value = "name") private String name;
  @SerializedName(value = "url") private String url;
  @SerializedName(value = "avatar") private Image avatar;
  @SerializedName(value = "realName") private String realName;

  public String getName() {
    return name;
  }

  public String getUrl() {
    return Drive2Utils.stripLeadingSlash(url);
  }

  public Image getAvatar() {
    return avatar;
  }

  public String getRealName() {
    return realName;
  }
}
