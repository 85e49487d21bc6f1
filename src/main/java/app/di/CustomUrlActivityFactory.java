/*
 * Builds injectors for CustomUrlActivity: create casts its argument and then returns a new
 * CustomUrlActivitySubcomponentImpl over the shared AppComponent.
 */
package app.di;

import com.cysaria.dagger.AndroidModule_CustomUrlActivity;
import com.cysaria.v3.url.CustomUrlActivity;
import dagger.android.AndroidInjector;

public final class CustomUrlActivityFactory implements AndroidModule_CustomUrlActivity.CustomUrlActivitySubcomponent.Factory {
    public final AppComponent component;

    public CustomUrlActivityFactory(AppComponent component) { this.component = component; }

    @Override
    public final AndroidInjector create(Object instance) {
        ((CustomUrlActivity) instance).getClass();
        // Runs only after the cast passes; a wrong type or null fails before any subcomponent
        // exists.
        return new CustomUrlActivitySubcomponentImpl(component);
    }
}
