/*
 * Builds injectors for ThemeSettingsActivity: create casts its argument to that type and only then
 * returns a new ThemeSettingsActivitySubcomponentImpl holding the shared AppComponent.
 */
package app.di;

import com.cysaria.dagger.AndroidModule_ThemeSettingsActivity;
import com.cysaria.v3.settings.ThemeSettingsActivity;
import dagger.android.AndroidInjector;

public final class ThemeSettingsActivityFactory implements AndroidModule_ThemeSettingsActivity.ThemeSettingsActivitySubcomponent.Factory {
    public final AppComponent component;

    public ThemeSettingsActivityFactory(AppComponent component) { this.component = component; }

    @Override
    public final AndroidInjector create(Object instance) {
        ((ThemeSettingsActivity) instance).getClass();
        // Reached only when the cast passes; a null argument throws NullPointerException and a
        // wrong type throws ClassCastException first.
        return new ThemeSettingsActivitySubcomponentImpl(component);
    }
}
