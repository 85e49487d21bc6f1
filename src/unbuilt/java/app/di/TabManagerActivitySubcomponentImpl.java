package app.di;

import app.platform.PlatformTools;
import com.cysaria.dagger.AndroidModule_TabManagerActivity;
import com.cysaria.domain.logic.PostNotificationsPermissionUseCase_Factory;
import com.cysaria.domain.prefs.impl.RemotePrefs;
import com.cysaria.domain.prefs.impl.RemotePrefs_Factory;
import com.cysaria.splash.domain.SplashDomainFactory;
import com.cysaria.v3.ReviewPresenter;
import com.cysaria.v3.TabManagerActivity;
import com.cysaria.v3.TabManagerFactory;
import com.cysaria.web.UpdatePrefsHolder;

/**
 * Injects a TabManagerActivity; the push, navigation, remote prefs and tab logic graphs are built
 * once per subcomponent.
 */
public final class TabManagerActivitySubcomponentImpl implements AndroidModule_TabManagerActivity.TabManagerActivitySubcomponent {
    public final AppComponent component;
    public final ProviderFactory tabProvider;
    public final SplashDomainFactory pushLogic;
    public final v6.c_2 prefsProvider;
    public final SplashDomainFactory tabLogic;

    public TabManagerActivitySubcomponentImpl(AppComponent component) {
        this.component = component;
        // Built first because both tabProvider and tabLogic take it as a dependency; moving it
        // later would pass null to them. Both share this one instance.
        this.pushLogic = new SplashDomainFactory(
                component.serviceFactory,
                component.userApi,
                component.appPrefsProvider,
                component.userPrefsProvider,
                component.pushNotificationHandler,
                1
        );
        this.tabProvider = new ProviderFactory(3, new SplashDomainFactory(
                component.applicationContext,
                component.publicApi,
                component.secondaryProvider,
                component.systemProvider,
                pushLogic,
                3
        ));
        // Wrapped by v6.d_2.a, so every get on this field goes through that wrapper rather than
        // calling the factory directly.
        this.prefsProvider = v6.d_2.a(RemotePrefs_Factory.create(component.applicationContext, component.remoteConfig));
        this.tabLogic = new SplashDomainFactory(
                component.serviceFactory,
                v6.d_2.a(PostNotificationsPermissionUseCase_Factory.create(component.notificationsProvider, component.serviceFactory)),
                new TabManagerFactory(component.publicApi, component.userPrefsProvider, component.pushNotificationHandler, 1),
                component.pushNotificationHandler,
                pushLogic
        );
    }

    @Override
    public final void inject(Object instance) {
        // Throws ClassCastException for any other type.
        TabManagerActivity activity = (TabManagerActivity) instance;
        activity.injector = component.createDispatchingInjector();
        component.getAppPrefs();
        activity.analytics = component.getAnalyticsManager();
        activity.eventBus = (A7.e_2) component.timeProvider.get();
        // A new UpdatePrefsHolder is made on every inject, wrapping the current update prefs.
        activity.webAddressProvider = new UpdatePrefsHolder(component.getUpdatePrefs());
        activity.navigator = tabProvider;
        activity.presenter = (ReviewPresenter) component.startupLogic.get();
        activity.splashPrefs = tabLogic;
        // Fetched through the wrapped provider built in the constructor.
        activity.remotePrefs = (RemotePrefs) prefsProvider.get();
        activity.platformTools = (PlatformTools) component.platformTools.get();
    }
}
