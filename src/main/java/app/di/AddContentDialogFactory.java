/*
 * Builds injectors for AddContentBottomSheetDialogFragment: create checks the argument's type and
 * then returns a new AddContentDialogSubcomponentImpl that holds the shared AppComponent.
 */
package app.di;

import com.cysaria.dagger.AndroidModule_AddContentDialogFragment;
import com.cysaria.v3.content.AddContentBottomSheetDialogFragment;
import dagger.android.AndroidInjector;

public final class AddContentDialogFactory implements AndroidModule_AddContentDialogFragment.AddContentBottomSheetDialogFragmentSubcomponent.Factory {
    public final AppComponent component;

    public AddContentDialogFactory(AppComponent component) { this.component = component; }

    @Override
    public final AndroidInjector create(Object instance) {
        ((AddContentBottomSheetDialogFragment) instance).getClass();
        // Reached only when the cast above passes; a null argument throws NullPointerException
        // there instead.
        return new AddContentDialogSubcomponentImpl(component);
    }
}
