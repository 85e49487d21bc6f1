/*
 * Stores the supplied ChatLogic in a ChatJobService's logic field.
 */
package com.cysaria.android.job;

import com.cysaria.domain.logic.ChatLogic;

public final class ChatJobService_MembersInjector {
  public static void injectLogic(ChatJobService instance, ChatLogic logic) {
    instance.logic = logic;
  }
}
