package app.di;

import app.events.AppEventBus;
import app.wiring.ServiceFactory;
import com.cysaria.dagger.AndroidModule_NotificationsTabFragment;
import com.cysaria.dagger.PresenterModule_ProvideNotificationTabPresenterFactory;
import com.cysaria.v3.mvp.presenter.impl.NotificationsTabPresenterImpl;
import com.cysaria.v3.ui.fragment.maintabs.NotificationsTabFragment;

/**
 * Injects a NotificationsTabFragment, including its presenter and a per-component ProviderFactory.
 */
public final class NotificationsTabFragmentComponent implements AndroidModule_NotificationsTabFragment.NotificationsTabFragmentSubcomponent {
    public final AppComponent appComponent;
    public final ProviderFactory injectorHolder;

    public NotificationsTabFragmentComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
        DependencyProvider dependencyProvider = appComponent.dependencyProvider;
        // Built once in the constructor, so all fragments injected through this component share
        // one ProviderFactory.
        this.injectorHolder = new ProviderFactory(5, new ServiceFactory(dependencyProvider, 5));
    }

    @Override
    public final void inject(Object obj) {
        NotificationsTabFragment notificationsTabFragment = (NotificationsTabFragment) obj;
        AppComponent appComponent = this.appComponent;
        notificationsTabFragment.injector = appComponent.createDispatchingInjector();
        notificationsTabFragment.eventBus = (AppEventBus) appComponent.timeProvider.get();
        // The presenter comes from the module method wrapping the app-scoped implementation; the
        // cast fails if that provider yields another type.
        notificationsTabFragment.presenter = PresenterModule_ProvideNotificationTabPresenterFactory.provideNotificationTabPresenter(appComponent.presenterModule, (NotificationsTabPresenterImpl) appComponent.notificationsTabPresenter.get());
        notificationsTabFragment.authPresenter = (AuthPresenter) appComponent.authPresenterProvider.get();
        notificationsTabFragment.analyticsManager = appComponent.getAnalyticsManager();
        notificationsTabFragment.providerFactory = this.injectorHolder;
    }
}
