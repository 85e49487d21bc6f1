/*
 * Injects a CustomUrlFragment. The constructor builds one ProviderFactory over a ServiceFactory on
 * the update-prefs binding, the same construction FeedTabSubcomponentImpl uses. inject then sets
 * the fragment's injector, event bus, presenter, view state, analytics and view-model provider, in
 * that order.
 */
package app.di;

import app.wiring.ServiceFactory;
import com.cysaria.dagger.AndroidModule_CustomUrlFragment;
import com.cysaria.dagger.PresenterModule_ProvideCustomUrlPresenterFactory;
import com.cysaria.preloader.domain.PagePreloaders;
import com.cysaria.v3.mvp.presenter.impl.CustomUrlPresenterImpl;
import com.cysaria.v3.url.CustomUrlFragment;
import com.cysaria.web.WebViewModel;
import org.greenrobot.eventbus.EventBus;

public final class CustomUrlFragmentSubcomponentImpl implements AndroidModule_CustomUrlFragment.CustomUrlFragmentSubcomponent {
    public final AppComponent component;
    public final ProviderFactory<WebViewModel> urlPresenterProvider;

    public CustomUrlFragmentSubcomponentImpl(AppComponent component) {
        this.component = component;
        // Built once, so each inject on this subcomponent hands the fragment the same provider
        // object.
        this.urlPresenterProvider = new ProviderFactory<>(5, new ServiceFactory(component.updatePrefsBinding, 5));
    }

    @Override
    public final void inject(Object instance) {
        CustomUrlFragment fragment = (CustomUrlFragment) instance;
        fragment.injector = component.createDispatchingInjector();
        fragment.eventBus = (EventBus) component.appModuleSourceProvider.get();
        // A new CustomUrlPresenterImpl is built on every inject over getAuthLogic() and the
        // current PagePreloaders, then passed through the presenter module's provide method,
        // matching CustomUrlActivitySubcomponentImpl.
        fragment.presenter = PresenterModule_ProvideCustomUrlPresenterFactory.provideCustomUrlPresenter(
                component.presenterModule,
                new CustomUrlPresenterImpl(
                        component.getAuthLogic(),
                        (PagePreloaders) component.preloaderSource.get()
                )
        );
        // View state goes through setViewState rather than a field; the client-info result must be
        // an InstallSourceHolder or the cast throws ClassCastException.
        fragment.setViewState((InstallSourceHolder) component.clientInfoProvider.get());
        fragment.analytics = component.getAnalyticsManager();
        fragment.viewModelProvider = urlPresenterProvider;
    }
}
