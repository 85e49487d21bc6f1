/*
 * Builds injectors for StartupActivity: create casts its argument and then returns a new
 * StartupActivitySubcomponentImpl over the shared AppComponent.
 */
package app.di;

import com.cysaria.dagger.AndroidModule_StartupActivity;
import com.cysaria.splash.StartupActivity;
import dagger.android.AndroidInjector;

public final class StartupActivityFactory implements AndroidModule_StartupActivity.StartupActivitySubcomponent.Factory {
    public final AppComponent component;

    public StartupActivityFactory(AppComponent component) { this.component = component; }

    @Override
    public final AndroidInjector create(Object instance) {
        ((StartupActivity) instance).getClass();
        // Runs only after the cast passes; a wrong type or null fails before any subcomponent
        // exists.
        return new StartupActivitySubcomponentImpl(component);
    }
}
