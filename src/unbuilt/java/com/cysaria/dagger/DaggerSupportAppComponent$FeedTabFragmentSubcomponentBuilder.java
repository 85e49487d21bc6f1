/*
 * Builds the feed-tab fragment's subcomponent. A caller seeds the fragment, then calls build,
 * which returns an implementation tied to the shared parent component. build must come after
 * seedInstance, or it throws.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.fragment.maintabs.FeedTabFragment;

import dagger.internal.Preconditions;

final class DaggerSupportAppComponent$FeedTabFragmentSubcomponentBuilder
    extends AndroidModule_FeedTabFragment$FeedTabFragmentSubcomponent$Builder
{
  final DaggerSupportAppComponent component;
  private FeedTabFragment seedInstance;

  DaggerSupportAppComponent$FeedTabFragmentSubcomponentBuilder(DaggerSupportAppComponent component)
  {
    this.component = component;
  }

  @Override
  public AndroidModule_FeedTabFragment$FeedTabFragmentSubcomponent build()
  {
    // Without a seeded fragment, build fails with IllegalStateException, whose message names the
    // fragment class.
    if (this.seedInstance == null) {
      throw new IllegalStateException(FeedTabFragment.class.getCanonicalName() + " must be set");
    }
    return new DaggerSupportAppComponent$FeedTabFragmentSubcomponentImpl(this.component, this);
  }
  
  @Override
  public void seedInstance(FeedTabFragment fragment)
  {
    this.seedInstance = Preconditions.checkNotNull(fragment);
  }
}
