/*
 * An abstract binding holder that cannot be instantiated: its one abstract method exposes the
 * nested subcomponent's Factory as an InjectorFactory, and the nested interfaces only restate
 * inject and create from Injector and InjectorFactory.
 */
package com.cysaria.dagger;

import injection.Injector;
import injection.InjectorFactory;

public abstract class AndroidModule_ImageViewerActivity {
  private AndroidModule_ImageViewerActivity() {}

  public abstract InjectorFactory bindAndroidInjectorFactory(AndroidModule_ImageViewerActivity.GalleryActivitySubcomponent.Factory builder);

  public interface GalleryActivitySubcomponent extends Injector {
    @Override
    void inject(Object instance);

    interface Factory extends InjectorFactory {
      @Override
      Injector create(Object instance);
    }
  }
}
