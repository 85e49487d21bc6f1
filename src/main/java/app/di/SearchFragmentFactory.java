/*
 * Supplies search fragment subcomponents. create() casts the instance, failing on a wrong type or
 * null, then returns a new SearchFragmentSubcomponentImpl over the shared AppComponent.
 */
package app.di;

import com.cysaria.dagger.AndroidModule_SearchFragment;
import com.cysaria.v3.search.SearchFragment;

import dagger.android.AndroidInjector;

public final class SearchFragmentFactory implements AndroidModule_SearchFragment.SearchFragmentSubcomponent.Factory {
  public final AppComponent component;

  public SearchFragmentFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public final AndroidInjector create(Object instance) {
    ((SearchFragment) instance).getClass();
    return new SearchFragmentSubcomponentImpl(component);
  }
}
