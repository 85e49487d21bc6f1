/*
 * Collects the chats tab fragment to be injected and creates its subcomponent with the stored app
 * component. If seedInstance was never called with a non-null fragment, build throws
 * IllegalStateException naming the fragment class.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.fragment.maintabs.ChatsTabFragment;

import dagger.internal.Preconditions;

final class DaggerAppComponent$ChatsTabFragmentSubcomponentBuilder
  extends AndroidModule_ChatsTabFragment$ChatsTabFragmentSubcomponent$Builder
{
  private ChatsTabFragment seedInstance;
  final DaggerAppComponent component;
  
  DaggerAppComponent$ChatsTabFragmentSubcomponentBuilder(DaggerAppComponent component)
  {
    this.component = component;
  }
  
  @Override
  public AndroidModule_ChatsTabFragment$ChatsTabFragmentSubcomponent build()
  {
    if (seedInstance == null) {
      throw new IllegalStateException(ChatsTabFragment.class.getCanonicalName() + " must be set");
    }
    return new DaggerAppComponent$ChatsTabFragmentSubcomponentImpl(component, this);
  }
  
  @Override
  public void seedInstance(ChatsTabFragment fragment)
  {
    // checkNotNull makes a null fragment fail here at seeding rather than at build.
    seedInstance = Preconditions.checkNotNull(fragment);
  }
}
