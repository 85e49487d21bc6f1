/*
 * Assigns the given UpdateLogic to the fragment's logic field.
 */
package com.cysaria.v3.ui.dialog;

import com.cysaria.domain.logic.UpdateLogic;

public final class NewContentDialogFragment_MembersInjector {
  public static void injectLogic(NewContentDialogFragment instance, UpdateLogic logic) {
    instance.logic = logic;
  }
}
