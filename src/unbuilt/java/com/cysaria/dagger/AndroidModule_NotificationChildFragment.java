/*
 * Abstract module class that ties a notifications child-fragment subcomponent to
 * AndroidInjectorFactory through one abstract binding method and two nested interfaces.
 */
package com.cysaria.dagger;

import hd.AndroidInjector;
import hd.AndroidInjectorFactory;

public abstract class AndroidModule_NotificationChildFragment {
  /**
   * The private constructor blocks construction and subclassing from outside this class.
   */
  private AndroidModule_NotificationChildFragment() {}

  public abstract AndroidInjectorFactory bindAndroidInjectorFactory(
      NotificationsChildFragmentSubcomponent.Factory factory);

  public interface NotificationsChildFragmentSubcomponent extends AndroidInjector {
    @Override
    void inject(Object instance);

    interface Factory extends AndroidInjectorFactory {
      @Override
      AndroidInjector create(Object instance);
    }
  }
}
