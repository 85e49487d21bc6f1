/*
 * Injects a ScrollToTopWebFragment for the feed tab, with wiring that mirrors
 * CustomUrlFragmentSubcomponentImpl. The constructor builds one ProviderFactory over a
 * ServiceFactory on the update-prefs binding. inject sets the injector, event bus, presenter, view
 * state, analytics and view-model provider.
 */
package app.di;

import app.wiring.ServiceFactory;
import com.cysaria.dagger.AndroidModule_FeedTabFragment;
import com.cysaria.dagger.PresenterModule_ProvideFeedTabPresenterFactory;
import com.cysaria.v3.mvp.presenter.impl.FeedTabPresenterImpl;
import com.cysaria.v3.ui.fragment.maintabs.ScrollToTopWebFragment;
import com.cysaria.web.WebViewModel;
import org.greenrobot.eventbus.EventBus;

public final class FeedTabSubcomponentImpl implements AndroidModule_FeedTabFragment.FeedTabFragmentSubcomponent {
    public final AppComponent component;
    public final ProviderFactory<WebViewModel> feedPresenterProvider;

    public FeedTabSubcomponentImpl(AppComponent component) {
        this.component = component;
        // Built once, so every inject on this subcomponent shares this provider object.
        this.feedPresenterProvider = new ProviderFactory<>(5, new ServiceFactory(component.updatePrefsBinding, 5));
    }

    @Override
    public final void inject(Object instance) {
        ScrollToTopWebFragment fragment = (ScrollToTopWebFragment) instance;
        fragment.injector = component.createDispatchingInjector();
        fragment.eventBus = (EventBus) component.appModuleSourceProvider.get();
        // Unlike the custom-URL fragment, no presenter is constructed here. It comes from
        // component.feedTabPresenter.get(), cast to FeedTabPresenterImpl, and then goes through
        // the presenter module's provide method.
        fragment.presenter = PresenterModule_ProvideFeedTabPresenterFactory.provideFeedTabPresenter(
                component.presenterModule,
                (FeedTabPresenterImpl) component.feedTabPresenter.get()
        );
        // The client-info result must be an InstallSourceHolder, or the cast throws
        // ClassCastException.
        fragment.setViewState((InstallSourceHolder) component.clientInfoProvider.get());
        fragment.analytics = component.getAnalyticsManager();
        fragment.viewModelProvider = feedPresenterProvider;
    }
}
