/*
 * Each inject call fills a ListTabFragment's fields from the shared AppComponent's providers: its
 * injector, event bus, presenter, view state, analytics and view model provider.
 */
package app.di;

import app.wiring.ServiceFactory;
import com.cysaria.dagger.AndroidModule_HomeTabFragment;
import com.cysaria.dagger.PresenterModule_ProvideHomeTabPresenterFactory;
import com.cysaria.v3.mvp.presenter.impl.HomeTabPresenterImpl;
import com.cysaria.v3.ui.fragment.maintabs.ListTabFragment;
import com.cysaria.web.WebViewModel;
import org.greenrobot.eventbus.EventBus;

/**
 * Injects a ListTabFragment, the home tab; the view model provider is built once per
 * subcomponent and shared across its injections.
 */
public final class HomeTabSubcomponentImpl implements AndroidModule_HomeTabFragment.HomeTabFragmentSubcomponent {
    public final AppComponent component;
    public final ProviderFactory<WebViewModel> homeViewModelProvider;

    public HomeTabSubcomponentImpl(AppComponent component) {
        this.component = component;
        // ProviderFactory and ServiceFactory both get kind 5, and the component's update-prefs
        // binding is the only dependency passed in.
        this.homeViewModelProvider = new ProviderFactory<>(5, new ServiceFactory(component.updatePrefsBinding, 5));
    }

    @Override
    public final void inject(Object instance) {
        // Any other type passed in throws ClassCastException here.
        ListTabFragment fragment = (ListTabFragment) instance;
        fragment.injector = component.createDispatchingInjector();
        fragment.eventBus = (EventBus) component.appModuleSourceProvider.get();
        // The component's HomeTabPresenterImpl goes through the presenter module's provide method,
        // not straight into the field.
        fragment.presenter = PresenterModule_ProvideHomeTabPresenterFactory.provideHomeTabPresenter(
                component.presenterModule,
                (HomeTabPresenterImpl) component.homeTabPresenter.get()
        );
        fragment.setViewState((InstallSourceHolder) component.clientInfoProvider.get());
        fragment.analytics = component.getAnalyticsManager();
        // Every fragment injected here gets this same provider instance.
        fragment.viewModelProvider = homeViewModelProvider;
    }
}
