/*
 * Assembles the root component. The three modules are optional and fall back to default instances,
 * while the Drive2App seed is required and a null seed is refused as it is set.
 */
package com.cysaria.dagger;

import com.cysaria.Drive2App;

import dagger.internal.Preconditions;

final class DaggerSupportAppComponent$Builder extends SupportAppComponent$Builder {
  LogicModule logicModule;

  AppModule appModule;

  NetModule netModule;

  Drive2App seedInstance;

  @Override
  public SupportAppComponent build() {
    // The module defaults are filled in before the seed check. A build that fails for a missing
    // Drive2App therefore still leaves all three modules assigned on this builder.
    if (appModule == null) {
      this.appModule = new AppModule();
    }
    if (logicModule == null) {
      this.logicModule = new LogicModule();
    }
    if (netModule == null) {
      this.netModule = new NetModule();
    }
    if (seedInstance == null) {
      throw new IllegalStateException(Drive2App.class.getCanonicalName() + " must be set");
    }
    return new DaggerSupportAppComponent(this);
  }

  @Override
  public void seedInstance(Drive2App instance) {
    this.seedInstance = Preconditions.checkNotNull(instance);
  }
}
