/*
 * Injects a reception activity with its base fields, an auth view model provider and a cookie
 * manager. The constructor builds a two-level SplashDomainFactory graph once per subcomponent. The
 * inner factory, built with 1, takes the account, user API, update prefs, API prefs and push
 * providers. The outer factory, built with 3, takes context, public API, API config and account
 * store, plus the inner factory as its fifth provider.
 */
package app.di;

import android.webkit.CookieManager;

import com.cysaria.dagger.AndroidModule_ReceptionActivity;
import com.cysaria.splash.domain.SplashDomainFactory;
import com.cysaria.v3.reception.AuthViewModel;
import com.cysaria.v3.reception.ReceptionActivity;

import org.greenrobot.eventbus.EventBus;

public final class ReceptionActivitySubcomponentImpl implements AndroidModule_ReceptionActivity.ReceptionActivitySubcomponent {
  public final AppComponent component;

  /**
   * Shared by every activity this subcomponent injects, and the activity receives the wrapper
   * itself, not its delegate.
   */
  public final ProviderFactory<AuthViewModel> receptionProvider;

  public ReceptionActivitySubcomponentImpl(AppComponent component) {
    this.component = component;

    // Wire the splash domain factories and their holder
    final javax.inject.Provider serviceFactoryProvider = component.accountBinding;
    final javax.inject.Provider userApiProvider = component.userApi;
    final javax.inject.Provider actionWrapperProvider = component.updatePrefsBinding;
    final javax.inject.Provider remoteActionWrapperProvider = component.apiPrefsBinding;
    final javax.inject.Provider pushNotificationHandlerProvider = component.pushDependencies;
    final SplashDomainFactory loadAuthDataDomainProvider = new SplashDomainFactory(serviceFactoryProvider, userApiProvider, actionWrapperProvider, remoteActionWrapperProvider, pushNotificationHandlerProvider, 1);
    final javax.inject.Provider applicationContextProvider = component.contextProvider;
    final javax.inject.Provider publicApiProvider = component.publicApi;
    final javax.inject.Provider preferencesProviderProvider = component.apiConfig;
    final javax.inject.Provider configProvider = component.accountStoreProvider;
    // The inner factory must exist before this line because it is passed in as the fifth provider.
    final SplashDomainFactory receptionProviderProvider = new SplashDomainFactory(applicationContextProvider, publicApiProvider, preferencesProviderProvider, configProvider, loadAuthDataDomainProvider, 3);
    this.receptionProvider = new ProviderFactory<>(3, receptionProviderProvider);
  }

  @Override
  public final void inject(Object instance) {
    ReceptionActivity activity = (ReceptionActivity) instance;
    injectActivity(activity);
    // Base fields are injected before the view model provider and cookie manager.
    injectReception(activity);
  }

  private void injectActivity(ReceptionActivity activity) {
    activity.injector = component.createDispatchingInjector();
    // return value is not used here
    component.getAppPrefs();
    activity.analytics = component.getAnalyticsManager();
    activity.eventBus = (EventBus) component.appModuleSourceProvider.get();
  }

  private void injectReception(ReceptionActivity activity) {
    activity.authViewModelProvider = receptionProvider;
    // The cookie manager comes from the component's contextModuleProvider and is cast, so that
    // provider must yield a CookieManager.
    activity.cookieManager = (CookieManager) component.contextModuleProvider.get();
  }
}
