/*
 * Stores the supplied AuthLogic in an FcmTokenUpdateJobService's logic field, with no null check.
 */
package com.cysaria.android.job;

import com.cysaria.domain.logic.AuthLogic;

public final class FcmTokenUpdateJobService_MembersInjector {
  public static void injectLogic(FcmTokenUpdateJobService instance, AuthLogic logic) {
    instance.logic = logic;
  }
}
