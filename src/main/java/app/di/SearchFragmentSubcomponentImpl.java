/*
 * Injects a search fragment with its injector, event bus, a custom URL presenter, a view state,
 * analytics and a view model provider. The provider is a ProviderFactory built once in the
 * constructor over a ServiceFactory of the component's update prefs binding. The presenter is
 * rebuilt on every inject() call.
 */
package app.di;

import com.cysaria.dagger.AndroidModule_SearchFragment;
import com.cysaria.dagger.PresenterModule_ProvideCustomUrlPresenterFactory;
import com.cysaria.preloader.domain.PagePreloaders;
import com.cysaria.v3.mvp.presenter.impl.CustomUrlPresenterImpl;
import com.cysaria.v3.search.SearchFragment;
import com.cysaria.web.WebViewModel;
import org.greenrobot.eventbus.EventBus;

import app.wiring.ServiceFactory;

public final class SearchFragmentSubcomponentImpl implements AndroidModule_SearchFragment.SearchFragmentSubcomponent {
  public final AppComponent component;

  public final ProviderFactory<WebViewModel> searchFragmentProvider;

  public SearchFragmentSubcomponentImpl(AppComponent component) {
    this.component = component;

    // Wire the fragment's holder
    final PrefsProvider actionWrapperProvider = component.updatePrefsBinding;
    // Wraps the component's update prefs. The holder below depends only on this.
    final ServiceFactory articleCommentActionHelperProvider = new ServiceFactory(actionWrapperProvider, 5);
    this.searchFragmentProvider = new ProviderFactory<>(5, articleCommentActionHelperProvider);
  }

  @Override
  public final void inject(Object instance) {
    SearchFragment fragment = (SearchFragment) instance;
    fragment.injector = component.createDispatchingInjector();
    fragment.eventBus = (EventBus) component.appModuleSourceProvider.get();
    CustomUrlPresenterImpl customUrlPresenterImpl = new CustomUrlPresenterImpl(component.getAuthLogic(), (PagePreloaders) component.preloaderSource.get());
    // The presenter impl combines the auth logic and the page preloaders, then passes through the
    // presenter module's provide method, and the fragment keeps what that method returns.
    fragment.presenter = PresenterModule_ProvideCustomUrlPresenterFactory.provideCustomUrlPresenter(component.presenterModule, customUrlPresenterImpl);
    // The web page's user agent, as the other web fragments get it.
    fragment.setViewState((InstallSourceHolder) component.clientInfoProvider.get());
    fragment.analytics = component.getAnalyticsManager();
    // The fragment gets the wrapper, which is shared across all injections from this subcomponent.
    fragment.viewModelProvider = searchFragmentProvider;
  }
}
