/*
 * Assigns the supplied ChatLogic to a ReplyBroadcastReceiver's logic field, replacing any earlier
 * value.
 */
package com.cysaria.android.receiver;

import com.cysaria.domain.logic.ChatLogic;

public final class ReplyBroadcastReceiver_MembersInjector {
  public static void injectLogic(ReplyBroadcastReceiver instance, ChatLogic logic) {
    instance.logic = logic;
  }
}
