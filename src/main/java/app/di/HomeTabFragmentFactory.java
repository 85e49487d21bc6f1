/*
 * create casts its argument to ListTabFragment, throwing ClassCastException for any other type or
 * NullPointerException for null. Only then does it return a new HomeTabSubcomponentImpl that holds
 * the shared AppComponent.
 */
package app.di;

import com.cysaria.dagger.AndroidModule_HomeTabFragment;
import com.cysaria.v3.ui.fragment.maintabs.ListTabFragment;
import dagger.android.AndroidInjector;

/**
 * Builds the injector for a ListTabFragment under the home-tab subcomponent.
 */
public final class HomeTabFragmentFactory implements AndroidModule_HomeTabFragment.HomeTabFragmentSubcomponent.Factory {
    public final AppComponent component;

    public HomeTabFragmentFactory(AppComponent component) { this.component = component; }

    @Override
    public final AndroidInjector create(Object instance) {
        ((ListTabFragment) instance).getClass();
        return new HomeTabSubcomponentImpl(component);
    }
}
