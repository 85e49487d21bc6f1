/*
 * Injects an AddContentBottomSheetDialogFragment. The constructor builds one LogicProvider over
 * the component's updateLogic. Each inject call then sets the fragment's Android injector,
 * analytics service and helper from the shared AppComponent, reusing that LogicProvider.
 */
package app.di;

import com.cysaria.dagger.AndroidModule_AddContentDialogFragment;
import com.cysaria.dagger.android.DaggerBottomSheetDialogFragment_MembersInjector;
import com.cysaria.v3.content.AddContentBottomSheetDialogFragment;
import com.cysaria.v3.content.LogicProvider;
import javax.inject.Provider;

public final class AddContentDialogSubcomponentImpl implements AndroidModule_AddContentDialogFragment.AddContentBottomSheetDialogFragmentSubcomponent {
    public final AppComponent component;
    public final LogicProvider addContentUpdate;

    public AddContentDialogSubcomponentImpl(AppComponent component) {
        this.component = component;
        // Built once per subcomponent, so every inject on this instance gives out the same
        // LogicProvider object.
        this.addContentUpdate = new LogicProvider(component.updateLogic, 0);
    }

    @Override
    public final void inject(Object instance) {
        AddContentBottomSheetDialogFragment fragment = (AddContentBottomSheetDialogFragment) instance;
        // Sets the injector through the bottom-sheet members injector rather than by plain field
        // assignment.
        DaggerBottomSheetDialogFragment_MembersInjector.injectAndroidInjector(fragment, component.createDispatchingInjector());
        fragment.analytics = component.getAnalyticsService();
        fragment.helper = (Provider) addContentUpdate;
    }
}
