/*
 * Injects a FoldersFragment by setting only its injector from
 * component.createDispatchingInjector(); the constructor keeps the AppComponent and builds nothing
 * else.
 */
package app.di;

import com.cysaria.dagger.AndroidModule_FoldersFragment;
import com.cysaria.v3.ui.image.folder.FoldersFragment;

public final class FoldersFragmentSubcomponentImpl implements AndroidModule_FoldersFragment.FoldersFragmentSubcomponent {
    public final AppComponent component;

    public FoldersFragmentSubcomponentImpl(AppComponent component) {
        this.component = component;
    }

    @Override
    public final void inject(Object instance) {
        FoldersFragment fragment = (FoldersFragment) instance;
        fragment.injector = component.createDispatchingInjector();
    }
}
