package app.di;

import com.cysaria.android.push.PushHandlerFactory;
import com.cysaria.dagger.AndroidModule_SearchActivity;
import com.cysaria.dagger.LogicModule_ProvideUpdateLogicFactory;
import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.UpdateLogic;
import com.cysaria.domain.logic.impl.UpdateLogicImpl;
import com.cysaria.splash.domain.SplashDomainFactory;
import com.cysaria.v3.search.SearchActivity;
import com.cysaria.v3.search.SearchHelper;
import com.cysaria.v3.search.SearchInteractor;
import com.cysaria.web.WebPrefsHolder;

import app.wiring.ServiceFactory;

/**
 * Wires the same splash graph as the reception activity, plus a SearchHelper. Both are built once
 * and shared across inject() calls.
 */
public final class SearchActivitySubcomponentImpl implements AndroidModule_SearchActivity.SearchActivitySubcomponent {
  public final AppComponent component;

  public final PostViewModel searchProvider;

  public final SearchHelper searchHelper;

  public SearchActivitySubcomponentImpl(AppComponent component) {
    this.component = component;

    // Wire the splash domain factories and their holder
    final ServiceFactory serviceFactoryProvider = component.serviceFactory;
    final v6.c_2 userApiProvider = component.userApi;
    final ActionWrapper actionWrapperProvider = component.actionWrapper;
    final ActionWrapper remoteActionWrapperProvider = component.remoteActionWrapper;
    final PushHandlerFactory pushNotificationHandlerProvider = component.pushNotificationHandler;
    // Must be built before searchProviderProvider, which takes it as a dependency.
    final SplashDomainFactory loadAuthDataDomainProvider = new SplashDomainFactory(serviceFactoryProvider, userApiProvider, actionWrapperProvider, remoteActionWrapperProvider, pushNotificationHandlerProvider, 1);
    final v6.c_2 applicationContextProvider = component.applicationContext;
    final v6.c_2 publicApiProvider = component.publicApi;
    final v6.c_2 preferencesProviderProvider = component.preferencesProvider;
    final v6.c_2 configProvider = component.configProvider;
    final SplashDomainFactory searchProviderProvider = new SplashDomainFactory(applicationContextProvider, publicApiProvider, preferencesProviderProvider, configProvider, loadAuthDataDomainProvider, 3);
    this.searchProvider = new PostViewModel(3, searchProviderProvider);
    // Uses the same service factory as the auth-data domain. One helper instance serves every
    // injected activity.
    this.searchHelper = new SearchHelper(serviceFactoryProvider, 0);
  }

  @Override
  public final void inject(Object instance) {
    SearchActivity activity = (SearchActivity) instance;
    injectActivity(activity);
    // Base fields first, then the search-specific ones.
    injectSearch(activity);
  }

  private void injectActivity(SearchActivity activity) {
    activity.dispatchingInjector = component.createDispatchingInjector();
    // return value is not used here
    component.getAppPrefs();
    activity.analyticsManager = component.getAnalyticsManager();
    activity.timeProvider = (A7.e_2) component.timeProvider.get();
    activity.webPrefsHolder = new WebPrefsHolder(component.getUpdatePrefs());
  }

  private void injectSearch(SearchActivity activity) {
    activity.viewModelHolder = searchProvider;
    AuthLogic authLogic = component.getAuthLogic();
    UpdateLogicImpl updateLogicImpl = (UpdateLogicImpl) component.updateLogicImpl.get();
    // The activity gets the module-provided UpdateLogic, not the raw implementation.
    UpdateLogic updateLogic = LogicModule_ProvideUpdateLogicFactory.provideUpdateLogic(component.logicModule, updateLogicImpl);
    // A new interactor is created on each injection, combining the current auth and update logic.
    activity.searchInteractor = new SearchInteractor(authLogic, updateLogic);
    activity.searchHelper = searchHelper;
  }
}
