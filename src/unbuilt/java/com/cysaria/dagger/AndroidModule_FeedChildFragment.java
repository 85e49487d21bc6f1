/*
 * Abstract holder whose one abstract method accepts the nested subcomponent's Factory and returns
 * it typed as the broader AndroidInjectorFactory.
 */
package com.cysaria.dagger;

import hd.AndroidInjector;
import hd.AndroidInjectorFactory;

public abstract class AndroidModule_FeedChildFragment {
  /**
   * The private constructor keeps other classes from instantiating or extending this one.
   */
  private AndroidModule_FeedChildFragment() {}

  public abstract AndroidInjectorFactory bindAndroidInjectorFactory(
      FeedChildFragmentSubcomponent.Factory factory);

  public interface FeedChildFragmentSubcomponent extends AndroidInjector {
    @Override
    void inject(Object instance);

    interface Factory extends AndroidInjectorFactory {
      @Override
      AndroidInjector create(Object instance);
    }
  }
}
