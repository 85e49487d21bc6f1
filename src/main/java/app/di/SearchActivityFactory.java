/*
 * Supplies search activity subcomponents. create() casts the instance to check its type and
 * returns a new SearchActivitySubcomponentImpl, whose constructor rebuilds the splash wiring each
 * call.
 */
package app.di;

import com.cysaria.dagger.AndroidModule_SearchActivity;
import com.cysaria.v3.search.SearchActivity;

import dagger.android.AndroidInjector;

public final class SearchActivityFactory implements AndroidModule_SearchActivity.SearchActivitySubcomponent.Factory {
  public final AppComponent component;

  public SearchActivityFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public final AndroidInjector create(Object instance) {
    ((SearchActivity) instance).getClass();
    return new SearchActivitySubcomponentImpl(component);
  }
}
