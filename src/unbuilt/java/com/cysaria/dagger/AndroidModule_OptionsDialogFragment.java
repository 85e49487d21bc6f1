/*
 * A binding module that maps the OptionsDialogFragment subcomponent builder to an
 * AndroidInjector.Factory. The private constructor blocks instances.
 */
package com.cysaria.dagger;

import dagger.android.AndroidInjector;

public abstract class AndroidModule_OptionsDialogFragment {
  private AndroidModule_OptionsDialogFragment() {}

  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AndroidModule_OptionsDialogFragment$OptionsDialogFragmentSubcomponent$Builder builder);
}
