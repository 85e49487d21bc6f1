/*
 * Injects a search activity in two steps, and inject() runs injectActivity before injectSearch.
 * The first sets base fields: injector, analytics, event bus and a web address holder. The second
 * sets the auth view model provider, a presenter and a view model factory. The constructor repeats
 * the reception activity's two-level SplashDomainFactory wiring and builds a SearchServiceFactory
 * over the account binding.
 */
package app.di;

import com.cysaria.dagger.AndroidModule_SearchActivity;
import com.cysaria.dagger.LogicModule_ProvideUpdateLogicFactory;
import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.UpdateLogic;
import com.cysaria.domain.logic.impl.UpdateLogicImpl;
import com.cysaria.splash.domain.SplashDomainFactory;
import com.cysaria.v3.reception.AuthViewModel;
import com.cysaria.v3.search.SearchActivity;
import com.cysaria.v3.search.SearchPresenter;
import com.cysaria.v3.search.SearchServiceFactory;
import com.cysaria.web.UpdatePrefsHolder;

import org.greenrobot.eventbus.EventBus;

/**
 * Wires the same splash graph as the reception activity, plus a SearchServiceFactory. Both are built once
 * and shared across inject() calls.
 */
public final class SearchActivitySubcomponentImpl implements AndroidModule_SearchActivity.SearchActivitySubcomponent {
  public final AppComponent component;

  /**
   * The outer splash factory, wrapped once, and every activity gets this same wrapper as its auth
   * view model provider.
   */
  public final ProviderFactory<AuthViewModel> searchProvider;

  /**
   * Built over the account binding with 0, and given to each activity as its view model factory.
   */
  public final SearchServiceFactory searchHelper;

  public SearchActivitySubcomponentImpl(AppComponent component) {
    this.component = component;

    // Wire the splash domain factories and their holder
    final javax.inject.Provider serviceFactoryProvider = component.accountBinding;
    final javax.inject.Provider userApiProvider = component.userApi;
    final javax.inject.Provider actionWrapperProvider = component.updatePrefsBinding;
    final javax.inject.Provider remoteActionWrapperProvider = component.apiPrefsBinding;
    final javax.inject.Provider pushNotificationHandlerProvider = component.pushDependencies;
    // The inner factory, built with 1, is created first because the outer one takes it as a
    // provider.
    final SplashDomainFactory loadAuthDataDomainProvider = new SplashDomainFactory(serviceFactoryProvider, userApiProvider, actionWrapperProvider, remoteActionWrapperProvider, pushNotificationHandlerProvider, 1);
    final javax.inject.Provider applicationContextProvider = component.contextProvider;
    final javax.inject.Provider publicApiProvider = component.publicApi;
    final javax.inject.Provider preferencesProviderProvider = component.apiConfig;
    final javax.inject.Provider configProvider = component.accountStoreProvider;
    final SplashDomainFactory searchProviderProvider = new SplashDomainFactory(applicationContextProvider, publicApiProvider, preferencesProviderProvider, configProvider, loadAuthDataDomainProvider, 3);
    this.searchProvider = new ProviderFactory<>(3, searchProviderProvider);
    this.searchHelper = new SearchServiceFactory(serviceFactoryProvider, 0);
  }

  @Override
  public final void inject(Object instance) {
    SearchActivity activity = (SearchActivity) instance;
    injectActivity(activity);
    injectSearch(activity);
  }

  private void injectActivity(SearchActivity activity) {
    activity.injector = component.createDispatchingInjector();
    // return value is not used here
    component.getAppPrefs();
    activity.analytics = component.getAnalyticsManager();
    activity.eventBus = (EventBus) component.appModuleSourceProvider.get();
    // A new UpdatePrefsHolder is made per injection around the component's update prefs as read at
    // this moment.
    activity.webAddressProvider = new UpdatePrefsHolder(component.getUpdatePrefs());
  }

  private void injectSearch(SearchActivity activity) {
    activity.authViewModelProvider = searchProvider;
    AuthLogic authLogic = component.getAuthLogic();
    UpdateLogicImpl updateLogicImpl = (UpdateLogicImpl) component.updateLogicImpl.get();
    // Auth logic comes from the component's getter. The update logic impl is fetched from its
    // provider and passed through the logic module's provide method, so both are read during each
    // injection.
    UpdateLogic updateLogic = LogicModule_ProvideUpdateLogicFactory.provideUpdateLogic(component.logicModule, updateLogicImpl);
    // A new presenter is created on each injection, combining the current auth and update logic.
    activity.presenter = new SearchPresenter(authLogic, updateLogic);
    activity.viewModelFactory = searchHelper;
  }
}
