/*
 * A non-instantiable binding holder whose abstract method exposes
 * PostPublishProgressFragmentSubcomponent.Factory as an InjectorFactory; the subcomponent and its
 * Factory only restate inject(Object) and create(Object) from their parent interfaces.
 */
package com.cysaria.dagger;

import injection.Injector;
import injection.InjectorFactory;

public abstract class AndroidModule_PostPublishProgressFragment {
  private AndroidModule_PostPublishProgressFragment() {}

  public abstract InjectorFactory bindAndroidInjectorFactory(AndroidModule_PostPublishProgressFragment.PostPublishProgressFragmentSubcomponent.Factory builder);

  public interface PostPublishProgressFragmentSubcomponent extends
      Injector {
    @Override
    void inject(Object instance);

    interface Factory extends InjectorFactory {
      @Override
      Injector create(Object instance);
    }
  }
}
