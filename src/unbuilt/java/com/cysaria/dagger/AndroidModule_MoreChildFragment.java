/*
 * Abstract module class for the more child-fragment subcomponent. Its binding method has no body,
 * and its nested interfaces re-declare inherited methods with overrides.
 */
package com.cysaria.dagger;

import hd.AndroidInjector;
import hd.AndroidInjectorFactory;

public abstract class AndroidModule_MoreChildFragment {
  private AndroidModule_MoreChildFragment() {}

  public abstract AndroidInjectorFactory bindAndroidInjectorFactory(
      MoreChildFragmentSubcomponent.Factory factory);

  public interface MoreChildFragmentSubcomponent extends AndroidInjector {
    @Override
    void inject(Object instance);

    /**
     * The Factory's create accepts any Object and returns the AndroidInjector supertype.
     */
    interface Factory extends AndroidInjectorFactory {
      @Override
      AndroidInjector create(Object instance);
    }
  }
}
