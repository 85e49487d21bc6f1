/*
 * Injects a MoreTabFragment from the AppComponent and from one view-model provider built at
 * construction. The constructor combines the AppComponent's accountBinding with a new
 * ServiceFactory over publicApi into a MultiSwitchingProvider. Every inject call through the same
 * component therefore hands out that same provider object.
 */
package app.di;

import org.greenrobot.eventbus.EventBus;
import app.wiring.ServiceFactory;
import com.cysaria.dagger.AndroidModule_MoreTabFragment;
import com.cysaria.tab.more.MoreTabFragment;
import javax.inject.Provider;

public final class MoreTabFragmentComponent implements AndroidModule_MoreTabFragment.MoreTabFragmentSubcomponent {
    public final AppComponent appComponent;
    public final MultiSwitchingProvider injectorHolder;

    public MoreTabFragmentComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
        // The publicApi reference is read once here, so reassigning that AppComponent field later
        // would not reach this component's ServiceFactory.
        Provider<?> publicApi = appComponent.publicApi;
        ServiceFactory serviceFactory = new ServiceFactory(publicApi, 7);
        ServiceFactory sharedServiceFactory = appComponent.accountBinding;
        this.injectorHolder = new MultiSwitchingProvider(sharedServiceFactory, serviceFactory, 1);
    }

    @Override
    public final void inject(Object obj) {
        // The cast fails with ClassCastException for anything but a MoreTabFragment.
        MoreTabFragment moreTabFragment = (MoreTabFragment) obj;
        AppComponent appComponent = this.appComponent;
        moreTabFragment.injector = appComponent.createDispatchingInjector();
        moreTabFragment.eventBus = (EventBus) appComponent.appModuleSourceProvider.get();
        moreTabFragment.viewModelProvider = (Provider) this.injectorHolder;
    }
}
