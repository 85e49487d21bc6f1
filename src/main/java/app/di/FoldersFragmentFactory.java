/*
 * Builds injectors for FoldersFragment: create casts its argument and then returns a new
 * FoldersFragmentSubcomponentImpl over the shared AppComponent.
 */
package app.di;

import com.cysaria.dagger.AndroidModule_FoldersFragment;
import com.cysaria.v3.ui.image.folder.FoldersFragment;
import dagger.android.AndroidInjector;

public final class FoldersFragmentFactory implements AndroidModule_FoldersFragment.FoldersFragmentSubcomponent.Factory {
    public final AppComponent component;

    public FoldersFragmentFactory(AppComponent component) { this.component = component; }

    @Override
    public final AndroidInjector create(Object instance) {
        ((FoldersFragment) instance).getClass();
        // Runs only after the cast passes; a wrong type or null fails before any subcomponent
        // exists.
        return new FoldersFragmentSubcomponentImpl(component);
    }
}
