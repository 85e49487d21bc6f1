/*
 * Supplies a new ChatActivity subcomponent builder on every get() call. Each builder is tied to
 * the parent component passed in at construction, and no seeded state carries over from one call
 * to the next.
 */
package com.cysaria.dagger;

import javax.inject.Provider;

class ChatActivitySubcomponentBuilderProvider implements Provider<AndroidModule_ChatActivity$ChatActivitySubcomponent$Builder> {
  final DaggerSupportAppComponent component;

  ChatActivitySubcomponentBuilderProvider(DaggerSupportAppComponent component) {
    this.component = component;
  }

  @Override
  public AndroidModule_ChatActivity$ChatActivitySubcomponent$Builder get() {
    return new DaggerSupportAppComponent$ChatActivitySubcomponentBuilder(component);
  }
}
