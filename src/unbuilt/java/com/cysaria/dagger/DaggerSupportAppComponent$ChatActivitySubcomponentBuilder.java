/*
 * Holds the ChatActivity to inject and creates its subcomponent. A build without a seeded activity
 * fails with an IllegalStateException whose message reads "com.cysaria.v3.ui.activity.ChatActivity
 * must be set".
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.activity.ChatActivity;

import dagger.internal.Preconditions;

final class DaggerSupportAppComponent$ChatActivitySubcomponentBuilder extends AndroidModule_ChatActivity$ChatActivitySubcomponent$Builder {
  private ChatActivity seedInstance;

  final DaggerSupportAppComponent component;

  DaggerSupportAppComponent$ChatActivitySubcomponentBuilder(DaggerSupportAppComponent component) {
    this.component = component;
  }

  @Override
  public AndroidModule_ChatActivity$ChatActivitySubcomponent build() {
    if (seedInstance == null) {
      throw new IllegalStateException(ChatActivity.class.getCanonicalName() + " must be set");
    }
    return new DaggerSupportAppComponent$ChatActivitySubcomponentImpl(component, this);
  }

  @Override
  public void seedInstance(ChatActivity instance) {
    // A null is refused here by checkNotNull, so only a skipped seeding call can reach the
    // build-time check.
    this.seedInstance = Preconditions.checkNotNull(instance);
  }
}
