/*
 * A binding holder whose private constructor blocks instantiation; the abstract method binds
 * PublishForegroundServiceSubcomponent.Factory as an InjectorFactory, and the nested types restate
 * inject and create.
 */
package com.cysaria.dagger;

import injection.Injector;
import injection.InjectorFactory;

public abstract class AndroidModule_PostPublishService {
  private AndroidModule_PostPublishService() {}

  public abstract InjectorFactory bindAndroidInjectorFactory(AndroidModule_PostPublishService.PublishForegroundServiceSubcomponent.Factory builder);

  public interface PublishForegroundServiceSubcomponent extends Injector {
    @Override
    void inject(Object instance);

    interface Factory extends InjectorFactory {
      @Override
      Injector create(Object instance);
    }
  }
}
