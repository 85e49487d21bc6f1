/*
 * Stores the supplied LoggingLogic in a LogJobService's logic field.
 */
package com.cysaria.android.job;

import com.cysaria.domain.logic.LoggingLogic;

public final class LogJobService_MembersInjector {
  public static void injectLogic(LogJobService instance, LoggingLogic logic) {
    instance.logic = logic;
  }
}
