/*
 * Injects a StartupActivity. The constructor feeds a MultiSwitchingProvider, built over the
 * context-module and cookie-handler providers, into a SplashDomainFactory. That factory also takes
 * the public API, the update logic and a cached RemotePrefs provider, and startupProvider wraps
 * it. inject sets the activity's injector, analytics and event bus, then hands over
 * startupProvider itself rather than a built view model.
 */
package app.di;

import com.cysaria.dagger.AndroidModule_StartupActivity;
import com.cysaria.domain.prefs.impl.RemotePrefs_Factory;
import com.cysaria.splash.SplashViewModel;
import com.cysaria.splash.StartupActivity;
import com.cysaria.splash.domain.SplashDomainFactory;
import dagger.internal.DoubleCheck;
import org.greenrobot.eventbus.EventBus;

public final class StartupActivitySubcomponentImpl implements AndroidModule_StartupActivity.StartupActivitySubcomponent {
    public final AppComponent component;
    public final ProviderFactory<SplashViewModel> startupProvider;
    public final MultiSwitchingProvider startupLogic;

    public StartupActivitySubcomponentImpl(AppComponent component) {
        this.component = component;
        // Must stay before startupProvider, because the SplashDomainFactory below reads this final
        // field by simple name, which the compiler rejects before assignment.
        this.startupLogic = new MultiSwitchingProvider(component.contextModuleProvider, component.cookieHandlerProvider, 3);
        // The DoubleCheck wrapper is created in this constructor, so its cached RemotePrefs
        // belongs to this subcomponent alone.
        this.startupProvider = new ProviderFactory<>(2, new SplashDomainFactory(
                component.publicApi,
                component.cookieHandlerProvider,
                startupLogic,
                component.updateLogic,
                DoubleCheck.provider(RemotePrefs_Factory.create(component.contextProvider, component.remoteConfig)),
                0
        ));
    }

    @Override
    public final void inject(Object instance) {
        StartupActivity activity = (StartupActivity) instance;
        activity.injector = component.createDispatchingInjector();
        component.getAppPrefs();
        activity.analytics = component.getAnalyticsManager();
        activity.eventBus = (EventBus) component.appModuleSourceProvider.get();
        activity.viewModelProvider = startupProvider;
    }
}
