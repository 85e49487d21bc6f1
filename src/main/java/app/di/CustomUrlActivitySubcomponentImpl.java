/*
 * Injects a CustomUrlActivity. The constructor builds two objects once. urlProvider is a
 * ProviderFactory around a nested pair of SplashDomainFactory instances fed by API, config,
 * account and push bindings, and searchProvider is built over the account binding. Each inject
 * call sets the activity's injector, analytics and event bus, and builds a fresh UpdatePrefsHolder
 * and presenter. It then hands over the two constructor-built providers, so every activity
 * injected by one subcomponent shares them.
 */
package app.di;

import com.cysaria.dagger.AndroidModule_CustomUrlActivity;
import com.cysaria.dagger.PresenterModule_ProvideCustomUrlPresenterFactory;
import com.cysaria.preloader.domain.PagePreloaders;
import com.cysaria.splash.domain.SplashDomainFactory;
import com.cysaria.v3.mvp.presenter.impl.CustomUrlPresenterImpl;
import com.cysaria.v3.reception.AuthViewModel;
import com.cysaria.v3.search.SearchServiceFactory;
import com.cysaria.v3.url.CustomUrlActivity;
import com.cysaria.web.UpdatePrefsHolder;
import org.greenrobot.eventbus.EventBus;

public final class CustomUrlActivitySubcomponentImpl implements AndroidModule_CustomUrlActivity.CustomUrlActivitySubcomponent {
    public final AppComponent component;
    public final ProviderFactory<AuthViewModel> urlProvider;
    public final SearchServiceFactory searchProvider;

    public CustomUrlActivitySubcomponentImpl(AppComponent component) {
        this.component = component;
        // The inner SplashDomainFactory, over the account, user, update-prefs, API-prefs and push
        // bindings, is passed as the outer one's fifth argument.
        // TabManagerActivitySubcomponentImpl builds the same pair but keeps the inner one in a
        // field.
        this.urlProvider = new ProviderFactory<>(3, new SplashDomainFactory(
                component.contextProvider,
                component.publicApi,
                component.apiConfig,
                component.accountStoreProvider,
                new SplashDomainFactory(
                        component.accountBinding,
                        component.userApi,
                        component.updatePrefsBinding,
                        component.apiPrefsBinding,
                        component.pushDependencies,
                        1
                ),
                3
        ));
        // The account binding is cast to javax.inject.Provider, so a runtime type that does not
        // implement it fails construction with ClassCastException.
        this.searchProvider = new SearchServiceFactory((javax.inject.Provider) component.accountBinding, 1);
    }

    @Override
    public final void inject(Object instance) {
        CustomUrlActivity activity = (CustomUrlActivity) instance;
        activity.injector = component.createDispatchingInjector();
        component.getAppPrefs();
        activity.analytics = component.getAnalyticsManager();
        activity.eventBus = (EventBus) component.appModuleSourceProvider.get();
        // Rebuilt on every inject from the current getUpdatePrefs() result, whereas the two
        // providers below are the constructor's objects reused across calls.
        activity.webAddressProvider = new UpdatePrefsHolder(component.getUpdatePrefs());
        activity.authViewModelProvider = urlProvider;
        // Each injection also gets its own presenter over the app's auth logic, as the page's
        // fragment does.
        activity.presenter = PresenterModule_ProvideCustomUrlPresenterFactory.provideCustomUrlPresenter(
                component.presenterModule,
                new CustomUrlPresenterImpl(component.getAuthLogic(), (PagePreloaders) component.preloaderSource.get())
        );
        activity.viewModelFactory = searchProvider;
    }
}
