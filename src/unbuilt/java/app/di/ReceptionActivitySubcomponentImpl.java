package app.di;

import android.webkit.CookieManager;

import com.cysaria.android.push.PushHandlerFactory;
import com.cysaria.dagger.AndroidModule_ReceptionActivity;
import com.cysaria.splash.domain.SplashDomainFactory;
import com.cysaria.v3.reception.ReceptionActivity;
import com.cysaria.web.WebPrefsHolder;

import app.wiring.ServiceFactory;

/**
 * Injects ReceptionActivity. The splash graph is wired once in the constructor and shared by every
 * inject() through this instance.
 */
public final class ReceptionActivitySubcomponentImpl implements AndroidModule_ReceptionActivity.ReceptionActivitySubcomponent {
  public final AppComponent component;

  public final PostViewModel receptionProvider;

  public ReceptionActivitySubcomponentImpl(AppComponent component) {
    this.component = component;

    // Wire the splash domain factories and their holder
    final ServiceFactory serviceFactoryProvider = component.serviceFactory;
    final v6.c_2 userApiProvider = component.userApi;
    final ActionWrapper actionWrapperProvider = component.actionWrapper;
    final ActionWrapper remoteActionWrapperProvider = component.remoteActionWrapper;
    final PushHandlerFactory pushNotificationHandlerProvider = component.pushNotificationHandler;
    // The auth-data domain is built first because the reception factory below takes it as its last
    // dependency.
    final SplashDomainFactory loadAuthDataDomainProvider = new SplashDomainFactory(serviceFactoryProvider, userApiProvider, actionWrapperProvider, remoteActionWrapperProvider, pushNotificationHandlerProvider, 1);
    final v6.c_2 applicationContextProvider = component.applicationContext;
    final v6.c_2 publicApiProvider = component.publicApi;
    final v6.c_2 preferencesProviderProvider = component.preferencesProvider;
    final v6.c_2 configProvider = component.configProvider;
    // Feeds on loadAuthDataDomainProvider. Reordering these two constructions would leave that
    // dependency unset.
    final SplashDomainFactory receptionProviderProvider = new SplashDomainFactory(applicationContextProvider, publicApiProvider, preferencesProviderProvider, configProvider, loadAuthDataDomainProvider, 3);
    this.receptionProvider = new PostViewModel(3, receptionProviderProvider);
  }

  @Override
  public final void inject(Object instance) {
    ReceptionActivity activity = (ReceptionActivity) instance;
    injectActivity(activity);
    // Base fields are injected before the view model holder and cookie manager.
    injectReception(activity);
  }

  private void injectActivity(ReceptionActivity activity) {
    activity.dispatchingInjector = component.createDispatchingInjector();
    // return value is not used here
    component.getAppPrefs();
    activity.analyticsManager = component.getAnalyticsManager();
    activity.timeProvider = (A7.e_2) component.timeProvider.get();
    // A new WebPrefsHolder is created on every injection, wrapping the current update prefs.
    activity.webPrefsHolder = new WebPrefsHolder(component.getUpdatePrefs());
  }

  private void injectReception(ReceptionActivity activity) {
    // The activity shares this subcomponent's holder and does not get a new one per inject.
    activity.viewModelHolder = receptionProvider;
    activity.cookieManager = (CookieManager) component.cookieManager.get();
  }
}
