/*
 * Sets a Drive2GcmRegistrationService's logic field to the supplied AuthLogic instance.
 */
package com.cysaria.android;

import com.cysaria.domain.logic.AuthLogic;

public final class Drive2GcmRegistrationService_MembersInjector {
  public static void injectLogic(Drive2GcmRegistrationService instance, AuthLogic logic) {
    instance.logic = logic;
  }
}
