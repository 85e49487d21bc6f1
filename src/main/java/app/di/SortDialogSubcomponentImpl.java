/*
 * Injects a SortDialogFragment. The constructor builds one SortDefaults inside a ProviderFactory.
 * inject sets the Android injector through the bottom-sheet members injector and then registers a
 * listener taken from that provider.
 */
package app.di;

import com.cysaria.dagger.AndroidModule_SortDialogFragment;
import com.cysaria.dagger.android.DaggerBottomSheetDialogFragment_MembersInjector;
import com.cysaria.v3.ui.image.sort.SortDefaults;
import com.cysaria.v3.ui.image.sort.SortDialogFragment;

public final class SortDialogSubcomponentImpl implements AndroidModule_SortDialogFragment.SortDialogFragmentSubcomponent {
    public final AppComponent component;
    public final ProviderFactory<SortDefaults> sortProvider;

    public SortDialogSubcomponentImpl(AppComponent component) {
        this.component = component;
        this.sortProvider = new ProviderFactory<>(6, new SortDefaults());
    }

    @Override
    public final void inject(Object instance) {
        SortDialogFragment fragment = (SortDialogFragment) instance;
        DaggerBottomSheetDialogFragment_MembersInjector.injectAndroidInjector(fragment, component.createDispatchingInjector());
        // Reads sortProvider's delegate field directly instead of calling get; a value of another
        // type throws ClassCastException.
        fragment.setDialogListener((SortDefaults) sortProvider.delegate);
    }
}
