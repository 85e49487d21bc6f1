/*
 * Supplies post targeting fragment subcomponents. create() rejects a wrong type or null through
 * the cast, then returns a new PostTargetingFragmentSubcomponentImpl.
 */
package app.di;

import com.cysaria.dagger.AndroidModule_PostTargetingFragment;
import com.cysaria.v3.ui.post.targeting.PostTargetingFragment;

import dagger.android.AndroidInjector;

public final class PostTargetingFragmentFactory implements AndroidModule_PostTargetingFragment.PostTargetingFragmentSubcomponent.Factory {
  public final AppComponent component;

  public PostTargetingFragmentFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public final AndroidInjector create(Object instance) {
    ((PostTargetingFragment) instance).getClass();
    // A new subcomponent per call also means a new targeting holder, since the holder is built in
    // that constructor.
    return new PostTargetingFragmentSubcomponentImpl(component);
  }
}
