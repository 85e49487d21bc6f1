/*
 * Injects a TabManagerActivity. The constructor builds pushLogic first and shares that one
 * SplashDomainFactory between tabProvider and tabLogic, then builds a DoubleCheck-wrapped
 * RemotePrefs provider. inject sets the injector, analytics and event bus and makes a new
 * UpdatePrefsHolder. It hands over tabProvider and tabLogic as providers, while the presenter,
 * remote prefs and platform tools are resolved to objects at that moment.
 */
package app.di;

import com.cysaria.dagger.AndroidModule_TabManagerActivity;
import com.cysaria.domain.logic.PostNotificationsPermissionUseCase_Factory;
import com.cysaria.domain.prefs.impl.RemotePrefs;
import com.cysaria.domain.prefs.impl.RemotePrefs_Factory;
import com.cysaria.splash.domain.SplashDomainFactory;
import com.cysaria.v3.ReviewPresenter;
import com.cysaria.v3.TabManagerActivity;
import com.cysaria.v3.TabManagerFactory;
import com.cysaria.v3.reception.AuthViewModel;
import com.cysaria.web.UpdatePrefsHolder;

import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;
import platform.PlatformTools;

public final class TabManagerActivitySubcomponentImpl implements AndroidModule_TabManagerActivity.TabManagerActivitySubcomponent {
    public final AppComponent component;
    public final ProviderFactory<AuthViewModel> tabProvider;
    public final SplashDomainFactory pushLogic;
    public final Provider prefsProvider;
    public final SplashDomainFactory tabLogic;

    public TabManagerActivitySubcomponentImpl(AppComponent component) {
        this.component = component;
        // Built before tabProvider and tabLogic because both take it as an argument by simple
        // name, which the compiler rejects for a final field before assignment. Both therefore
        // hold this same instance.
        this.pushLogic = new SplashDomainFactory(
                component.accountBinding,
                component.userApi,
                component.updatePrefsBinding,
                component.apiPrefsBinding,
                component.pushDependencies,
                1
        );
        // Uses the same outer SplashDomainFactory arguments as CustomUrlActivitySubcomponentImpl's
        // urlProvider, but takes the shared pushLogic instead of an inline copy.
        this.tabProvider = new ProviderFactory<>(3, new SplashDomainFactory(
                component.contextProvider,
                component.publicApi,
                component.apiConfig,
                component.accountStoreProvider,
                pushLogic,
                3
        ));
        // Wrapped by DoubleCheck, so every get on this field goes through that wrapper rather than
        // calling the factory directly.
        this.prefsProvider = DoubleCheck.provider(RemotePrefs_Factory.create(component.contextProvider, component.remoteConfig));
        // tabLogic gets its own DoubleCheck over the notification-permission use-case factory,
        // whose two bindings are cast to dagger.internal.Provider. It also gets a new
        // TabManagerFactory over the public API, API prefs and push dependencies.
        this.tabLogic = new SplashDomainFactory(
                component.accountBinding,
                DoubleCheck.provider(PostNotificationsPermissionUseCase_Factory.create((dagger.internal.Provider) component.appPrefsBinding, (dagger.internal.Provider) component.accountBinding)),
                new TabManagerFactory(component.publicApi, component.apiPrefsBinding, component.pushDependencies, 1),
                component.pushDependencies,
                pushLogic
        );
    }

    @Override
    public final void inject(Object instance) {
        TabManagerActivity activity = (TabManagerActivity) instance;
        activity.injector = component.createDispatchingInjector();
        component.getAppPrefs();
        activity.analytics = component.getAnalyticsManager();
        activity.eventBus = (EventBus) component.appModuleSourceProvider.get();
        activity.webAddressProvider = new UpdatePrefsHolder(component.getUpdatePrefs());
        activity.authViewModelProvider = tabProvider;
        // The presenter comes from the component-level startupLogic provider, not from anything
        // built in this subcomponent, and is cast to ReviewPresenter.
        activity.presenter = (ReviewPresenter) component.startupLogic.get();
        // tabLogic, a SplashDomainFactory, is handed over cast to Provider, so a type that does
        // not implement it throws ClassCastException here.
        activity.splashPrefs = (Provider) tabLogic;
        // Resolved now rather than handed over as a provider. Through DoubleCheck, the first
        // inject builds the RemotePrefs and any later inject on this subcomponent gets that same
        // instance.
        activity.remotePrefs = (RemotePrefs) prefsProvider.get();
        activity.platformTools = (PlatformTools) component.platformTools.get();
    }
}
