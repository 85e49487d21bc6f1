/*
 * Turns an API error code into a localized message by mapping it to a string resource id and
 * reading that resource with context.getString.
 */
package com.cysaria.utils;

import android.content.Context;

import com.cysaria.domain.api.Drive2ApiException;

public class ErrorUtils {
  public static String getErrorMessage(Context context, @Drive2ApiException.Code int errorCode) {
    int msgId;
    // Several codes share a message, such as 3001 with 4001 and 5005 with -5004; any code not
    // listed, for instance 0, gets the default resource.
    switch (errorCode) {
      case -1001:
        msgId = 2131755195;
        break;
      case -404:
        msgId = 2131755133;
        break;
      case 4001:
      case 3001:
        msgId = 2131755233;
        break;
      case 5005:
      case -5004:
        msgId = 2131755231;
        break;
      case -5005:
        msgId = 2131755230;
        break;
      case 1001:
        msgId = 2131755224;
        break;
      case 1002:
        msgId = 2131755227;
        break;
      case 1003:
        msgId = 2131755223;
        break;
      case 1004:
        msgId = 2131755225;
        break;
      case 1005:
        msgId = 2131755226;
        break;
      case 3002:
        msgId = 2131755240;
        break;
      case 3003:
        msgId = 2131755232;
        break;
      case 3004:
        msgId = 2131755229;
        break;
      case 3005:
        msgId = 2131755238;
        break;
      default:
        msgId = 2131755239;
        break;
    }
    // Throws Resources.NotFoundException if the chosen id is not present in the app's resources.
    return context.getString(msgId);
  }
}
