package app.di;

import app.events.AppEventBus;
import app.wiring.ServiceFactory;
import com.cysaria.dagger.AndroidModule_PostBodyFragment;
import com.cysaria.v3.ui.post.body.PostBodyFragment;
import com.cysaria.v3.ui.post.body.PostBodyWorkHolder;

/**
 * Owns one PostBodyWorkHolder per component, which is handed to every PostBodyFragment it injects.
 */
public final class PostBodyFragmentComponent implements AndroidModule_PostBodyFragment.PostBodyFragmentSubcomponent {
    public final AppComponent appComponent;
    public final ProviderFactory injectorHolder;

    public PostBodyFragmentComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
        DependencyProvider dependencyProvider = appComponent.dependencyProvider;
        // The work holder is created eagerly here, wrapping publishLogic and a ServiceFactory with
        // selector 5.
        this.injectorHolder = new ProviderFactory(6, new PostBodyWorkHolder(new androidx.work.impl.model.e_2(12, appComponent.publishLogic, new ServiceFactory(dependencyProvider, 5), false)));
    }

    @Override
    public final void inject(Object obj) {
        PostBodyFragment postBodyFragment = (PostBodyFragment) obj;
        AppComponent appComponent = this.appComponent;
        postBodyFragment.injector = appComponent.createDispatchingInjector();
        postBodyFragment.eventBus = (AppEventBus) appComponent.timeProvider.get();
        postBodyFragment.analytics = appComponent.getAnalyticsManager();
        AuthPresenter authPresenter = (AuthPresenter) appComponent.authPresenterProvider.get();
        // Reads the holder straight from delegate, so no new instance is created per injection.
        postBodyFragment.workHolder = (PostBodyWorkHolder) this.injectorHolder.delegate;
    }
}
