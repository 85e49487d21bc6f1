/*
 * Collects the chat activity to be injected and creates its subcomponent together with the stored
 * app component. Calling build before seedInstance has received a non-null activity throws
 * IllegalStateException naming the activity class.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.activity.ChatActivity;

import dagger.internal.Preconditions;

final class DaggerAppComponent$ChatActivitySubcomponentBuilder
  extends AndroidModule_ChatActivity$ChatActivitySubcomponent$Builder
{
  private ChatActivity seedInstance;
  final DaggerAppComponent component;
  
  DaggerAppComponent$ChatActivitySubcomponentBuilder(DaggerAppComponent component)
  {
    this.component = component;
  }
  
  @Override
  public AndroidModule_ChatActivity$ChatActivitySubcomponent build()
  {
    if (seedInstance == null) {
      throw new IllegalStateException(ChatActivity.class.getCanonicalName() + " must be set");
    }
    return new DaggerAppComponent$ChatActivitySubcomponentImpl(component, this);
  }
  
  @Override
  public void seedInstance(ChatActivity activity)
  {
    // checkNotNull makes a null activity fail here instead of later in build.
    seedInstance = Preconditions.checkNotNull(activity);
  }
}
