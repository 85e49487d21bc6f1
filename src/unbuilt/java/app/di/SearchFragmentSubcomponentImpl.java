package app.di;

import com.cysaria.dagger.AndroidModule_SearchFragment;
import com.cysaria.dagger.PresenterModule_ProvideCustomUrlPresenterFactory;
import com.cysaria.preloader.domain.PreloaderRepository;
import com.cysaria.v3.mvp.presenter.impl.CustomUrlPresenterImpl;
import com.cysaria.v3.search.SearchFragment;

import app.wiring.ServiceFactory;

/**
 * Injects SearchFragment. Its holder is built once and shared across inject() calls.
 */
public final class SearchFragmentSubcomponentImpl implements AndroidModule_SearchFragment.SearchFragmentSubcomponent {
  public final AppComponent component;

  public final PostViewModel searchFragmentProvider;

  public SearchFragmentSubcomponentImpl(AppComponent component) {
    this.component = component;

    // Wire the fragment's holder
    final ActionWrapper actionWrapperProvider = component.actionWrapper;
    // Wraps the component's action wrapper. The holder below depends only on this.
    final ServiceFactory articleCommentActionHelperProvider = new ServiceFactory(actionWrapperProvider, 5);
    this.searchFragmentProvider = new PostViewModel(5, articleCommentActionHelperProvider);
  }

  @Override
  public final void inject(Object instance) {
    SearchFragment fragment = (SearchFragment) instance;
    fragment.dispatchingInjector = component.createDispatchingInjector();
    fragment.timeProvider = (A7.e_2) component.timeProvider.get();
    // The presenter implementation is built on every injection, from the current auth logic and
    // preloader repository.
    CustomUrlPresenterImpl customUrlPresenterImpl = new CustomUrlPresenterImpl(component.getAuthLogic(), (PreloaderRepository) component.preloaderRepository.get());
    // The fragment gets whatever the presenter module exposes for this implementation.
    fragment.customUrlPresenter = PresenterModule_ProvideCustomUrlPresenterFactory.provideCustomUrlPresenter(component.presenterModule, customUrlPresenterImpl);
    fragment.authPresenter = (AuthPresenter) component.authPresenter.get();
    fragment.analyticsManager = component.getAnalyticsManager();
    fragment.viewModelHolder = searchFragmentProvider;
  }
}
