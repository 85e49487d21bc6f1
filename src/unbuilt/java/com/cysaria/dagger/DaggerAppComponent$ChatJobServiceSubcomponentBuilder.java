/*
 * Collects the chat job service to be injected and creates its subcomponent with the stored app
 * component. build throws IllegalStateException naming the service class if seedInstance has not
 * first received a non-null service.
 */
package com.cysaria.dagger;

import com.cysaria.android.job.ChatJobService;

import dagger.internal.Preconditions;

final class DaggerAppComponent$ChatJobServiceSubcomponentBuilder
  extends Android5Module_ChatJobService$ChatJobServiceSubcomponent$Builder
{
  private ChatJobService seedInstance;
  final DaggerAppComponent component;
  
  DaggerAppComponent$ChatJobServiceSubcomponentBuilder(DaggerAppComponent component)
  {
    this.component = component;
  }
  
  @Override
  public Android5Module_ChatJobService$ChatJobServiceSubcomponent build()
  {
    if (seedInstance == null) {
      throw new IllegalStateException(ChatJobService.class.getCanonicalName() + " must be set");
    }
    return new DaggerAppComponent$ChatJobServiceSubcomponentImpl(component, this);
  }
  
  @Override
  public void seedInstance(ChatJobService service)
  {
    // checkNotNull rejects a null service immediately, so build's check only catches a builder
    // that was never seeded.
    seedInstance = Preconditions.checkNotNull(service);
  }
}
