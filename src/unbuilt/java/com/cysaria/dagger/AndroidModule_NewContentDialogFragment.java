/*
 * A binding module that maps the NewContentDialogFragment subcomponent builder to an
 * AndroidInjector.Factory. The private constructor blocks instances, so it is only read as a
 * declaration.
 */
package com.cysaria.dagger;

import dagger.android.AndroidInjector;

public abstract class AndroidModule_NewContentDialogFragment {
  private AndroidModule_NewContentDialogFragment() {}

  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AndroidModule_NewContentDialogFragment$NewContentDialogFragmentSubcomponent$Builder builder);
}
