/*
 * Builds injectors for CustomUrlFragment: create casts its argument and then returns a new
 * CustomUrlFragmentSubcomponentImpl over the shared AppComponent.
 */
package app.di;

import com.cysaria.dagger.AndroidModule_CustomUrlFragment;
import com.cysaria.v3.url.CustomUrlFragment;
import dagger.android.AndroidInjector;

public final class CustomUrlFragmentFactory implements AndroidModule_CustomUrlFragment.CustomUrlFragmentSubcomponent.Factory {
    public final AppComponent component;

    public CustomUrlFragmentFactory(AppComponent component) { this.component = component; }

    @Override
    public final AndroidInjector create(Object instance) {
        ((CustomUrlFragment) instance).getClass();
        // Runs only after the cast passes; a wrong type or null fails before any subcomponent
        // exists.
        return new CustomUrlFragmentSubcomponentImpl(component);
    }
}
