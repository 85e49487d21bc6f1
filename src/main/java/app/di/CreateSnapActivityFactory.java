/*
 * Builds injectors for CreateSnapActivity: create casts its argument and then returns a new
 * CreateSnapActivitySubcomponentImpl over the shared AppComponent.
 */
package app.di;

import com.cysaria.dagger.AndroidModule_CreateSnapActivity;
import com.cysaria.v3.ui.snap.CreateSnapActivity;
import dagger.android.AndroidInjector;

public final class CreateSnapActivityFactory implements AndroidModule_CreateSnapActivity.CreateSnapActivitySubcomponent.Factory {
    public final AppComponent component;

    public CreateSnapActivityFactory(AppComponent component) { this.component = component; }

    @Override
    public final AndroidInjector create(Object instance) {
        ((CreateSnapActivity) instance).getClass();
        // Runs only after the cast passes; a wrong type or null fails before any subcomponent
        // exists.
        return new CreateSnapActivitySubcomponentImpl(component);
    }
}
