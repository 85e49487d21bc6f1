/*
 * Injects a NotificationsTabFragment with six values: the dispatching injector, event bus,
 * presenter, view state, analytics and a view-model provider. Only the view-model provider is
 * built once, in the constructor, from a ServiceFactory over the AppComponent's
 * updatePrefsBinding. Every other value is requested from the AppComponent on each inject call.
 * Unlike the post fragment components, this one gives the fragment the ProviderFactory itself
 * rather than its delegate.
 */
package app.di;

import org.greenrobot.eventbus.EventBus;
import app.wiring.ServiceFactory;
import com.cysaria.dagger.AndroidModule_NotificationsTabFragment;
import com.cysaria.dagger.PresenterModule_ProvideNotificationTabPresenterFactory;
import com.cysaria.v3.mvp.presenter.impl.NotificationsTabPresenterImpl;
import com.cysaria.v3.ui.fragment.maintabs.NotificationsTabFragment;
import com.cysaria.web.WebViewModel;

public final class NotificationsTabFragmentComponent implements AndroidModule_NotificationsTabFragment.NotificationsTabFragmentSubcomponent {
    public final AppComponent appComponent;
    public final ProviderFactory<WebViewModel> injectorHolder;

    public NotificationsTabFragmentComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
        PrefsProvider dependencyProvider = appComponent.updatePrefsBinding;
        this.injectorHolder = new ProviderFactory<>(5, new ServiceFactory(dependencyProvider, 5));
    }

    @Override
    public final void inject(Object obj) {
        NotificationsTabFragment notificationsTabFragment = (NotificationsTabFragment) obj;
        AppComponent appComponent = this.appComponent;
        notificationsTabFragment.injector = appComponent.createDispatchingInjector();
        notificationsTabFragment.eventBus = (EventBus) appComponent.appModuleSourceProvider.get();
        // The presenter comes from the AppComponent's presenterModule applied to the instance
        // returned by notificationsTabPresenter, which must be a NotificationsTabPresenterImpl or
        // the cast throws.
        notificationsTabFragment.presenter = PresenterModule_ProvideNotificationTabPresenterFactory.provideNotificationTabPresenter(appComponent.presenterModule, (NotificationsTabPresenterImpl) appComponent.notificationsTabPresenter.get());
        // The web page's user agent, as the other web fragments get it.
        notificationsTabFragment.setViewState((InstallSourceHolder) appComponent.clientInfoProvider.get());
        notificationsTabFragment.analytics = appComponent.getAnalyticsManager();
        notificationsTabFragment.viewModelProvider = this.injectorHolder;
    }
}
