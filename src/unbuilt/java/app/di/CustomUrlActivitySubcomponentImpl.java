package app.di;

import com.cysaria.dagger.AndroidModule_CustomUrlActivity;
import com.cysaria.splash.domain.SplashDomainFactory;
import com.cysaria.v3.mvp.core.AuthPresenter;
import com.cysaria.v3.search.SearchServiceFactory;
import com.cysaria.v3.url.CustomUrlActivity;
import com.cysaria.web.UpdatePrefsHolder;

/**
 * Injects a CustomUrlActivity; the navigation graph and search factory are built once per
 * subcomponent and shared by its injections.
 */
public final class CustomUrlActivitySubcomponentImpl implements AndroidModule_CustomUrlActivity.CustomUrlActivitySubcomponent {
    public final AppComponent component;
    public final ProviderFactory urlProvider;
    public final SearchServiceFactory searchProvider;

    public CustomUrlActivitySubcomponentImpl(AppComponent component) {
        this.component = component;
        // The outer factory takes the inner one as a dependency, so the inner graph must be built
        // first; it is not shared with other subcomponents.
        this.urlProvider = new ProviderFactory(3, new SplashDomainFactory(
                component.applicationContext,
                component.publicApi,
                component.secondaryProvider,
                component.systemProvider,
                new SplashDomainFactory(
                        component.serviceFactory,
                        component.userApi,
                        component.appPrefsProvider,
                        component.userPrefsProvider,
                        component.pushNotificationHandler,
                        1
                ),
                3
        ));
        // Created once here, so every activity injected by this subcomponent gets the same
        // view-model factory.
        this.searchProvider = new SearchServiceFactory(component.serviceFactory, 1);
    }

    @Override
    public final void inject(Object instance) {
        // Throws ClassCastException for any other type.
        CustomUrlActivity activity = (CustomUrlActivity) instance;
        activity.injector = component.createDispatchingInjector();
        component.getAppPrefs();
        activity.analytics = component.getAnalyticsManager();
        activity.eventBus = (A7.e_2) component.timeProvider.get();
        // A new UpdatePrefsHolder is made on every inject, wrapping the app's current update
        // prefs.
        activity.webAddressProvider = new UpdatePrefsHolder(component.getUpdatePrefs());
        activity.navigator = urlProvider;
        // Each injection also gets its own AuthPresenter over the app's auth logic.
        activity.presenter = new AuthPresenter(component.getAuthLogic());
        activity.viewModelFactory = searchProvider;
    }
}
