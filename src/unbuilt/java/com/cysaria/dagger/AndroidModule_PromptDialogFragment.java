/*
 * A binding module that maps the PromptDialogFragment subcomponent builder to an
 * AndroidInjector.Factory. The private constructor blocks instances.
 */
package com.cysaria.dagger;

import dagger.android.AndroidInjector;

public abstract class AndroidModule_PromptDialogFragment {
  private AndroidModule_PromptDialogFragment() {}

  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AndroidModule_PromptDialogFragment$PromptDialogFragmentSubcomponent$Builder builder);
}
