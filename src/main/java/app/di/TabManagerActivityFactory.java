/*
 * Builds injectors for TabManagerActivity: create casts its argument and then returns a new
 * TabManagerActivitySubcomponentImpl over the shared AppComponent.
 */
package app.di;

import com.cysaria.dagger.AndroidModule_TabManagerActivity;
import com.cysaria.v3.TabManagerActivity;
import dagger.android.AndroidInjector;

public final class TabManagerActivityFactory implements AndroidModule_TabManagerActivity.TabManagerActivitySubcomponent.Factory {
    public final AppComponent component;

    public TabManagerActivityFactory(AppComponent component) { this.component = component; }

    @Override
    public final AndroidInjector create(Object instance) {
        ((TabManagerActivity) instance).getClass();
        // Runs only after the cast passes; a wrong type or null fails before any subcomponent
        // exists.
        return new TabManagerActivitySubcomponentImpl(component);
    }
}
