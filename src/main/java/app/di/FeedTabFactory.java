/*
 * Builds injectors for ScrollToTopWebFragment: create casts its argument and then returns a new
 * FeedTabSubcomponentImpl over the shared AppComponent.
 */
package app.di;

import com.cysaria.dagger.AndroidModule_FeedTabFragment;
import com.cysaria.v3.ui.fragment.maintabs.ScrollToTopWebFragment;
import dagger.android.AndroidInjector;

public final class FeedTabFactory implements AndroidModule_FeedTabFragment.FeedTabFragmentSubcomponent.Factory {
    public final AppComponent component;

    public FeedTabFactory(AppComponent component) { this.component = component; }

    @Override
    public final AndroidInjector create(Object instance) {
        ((ScrollToTopWebFragment) instance).getClass();
        // Runs only after the cast passes; a wrong type or null fails before any subcomponent
        // exists.
        return new FeedTabSubcomponentImpl(component);
    }
}
