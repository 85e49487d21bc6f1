/*
 * Builds injectors for SortDialogFragment: create casts its argument and then returns a new
 * SortDialogSubcomponentImpl over the shared AppComponent.
 */
package app.di;

import com.cysaria.dagger.AndroidModule_SortDialogFragment;
import com.cysaria.v3.ui.image.sort.SortDialogFragment;
import dagger.android.AndroidInjector;

public final class SortDialogFactory implements AndroidModule_SortDialogFragment.SortDialogFragmentSubcomponent.Factory {
    public final AppComponent component;

    public SortDialogFactory(AppComponent component) { this.component = component; }

    @Override
    public final AndroidInjector create(Object instance) {
        ((SortDialogFragment) instance).getClass();
        // Runs only after the cast passes; a wrong type or null fails before any subcomponent
        // exists.
        return new SortDialogSubcomponentImpl(component);
    }
}
