/*
 * Assembles the root app component. build fills each module that was left unset with a default
 * instance, then requires the app object given through seedInstance and throws
 * IllegalStateException if it was never seeded.
 */
package com.cysaria.dagger;

import com.cysaria.Drive2App;

import dagger.internal.Preconditions;

final class DaggerAppComponent$Builder
  extends AppComponent$Builder
{
  AppModule appModule;
  LogicModule logicModule;
  NetModule netModule;
  Drive2App seedInstance;
  
  @Override
  public AppComponent build()
  {
    if (appModule == null) {
      appModule = new AppModule();
    }
    if (logicModule == null) {
      logicModule = new LogicModule();
    }
    if (netModule == null) {
      netModule = new NetModule();
    }
    if (seedInstance == null) {
      throw new IllegalStateException(Drive2App.class.getCanonicalName() + " must be set");
    }
    return new DaggerAppComponent(this);
  }
  
  @Override
  public void seedInstance(Drive2App app)
  {
    // A null app is rejected here rather than at build time.
    seedInstance = Preconditions.checkNotNull(app);
  }
}
