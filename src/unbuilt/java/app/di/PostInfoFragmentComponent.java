package app.di;

import app.events.AppEventBus;
import app.wiring.ServiceFactory;
import com.cysaria.dagger.AndroidModule_PostInfoFragment;
import com.cysaria.v3.ui.post.info.PostInfoFragment;
import com.cysaria.v3.ui.post.info.PostInfoWorkHolder;

/**
 * Owns one PostInfoWorkHolder per component; unlike the other post screens it also uses
 * updateLogic.
 */
public final class PostInfoFragmentComponent implements AndroidModule_PostInfoFragment.PostInfoFragmentSubcomponent {
    public final AppComponent appComponent;
    public final ProviderFactory injectorHolder;

    public PostInfoFragmentComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
        DependencyProvider dependencyProvider = appComponent.dependencyProvider;
        // Takes both publishLogic and updateLogic plus a ServiceFactory with selector 5.
        this.injectorHolder = new ProviderFactory(6, new PostInfoWorkHolder(new androidx.work.impl.model.m_2(appComponent.publishLogic, appComponent.updateLogic, new ServiceFactory(dependencyProvider, 5), 20, false)));
    }

    @Override
    public final void inject(Object obj) {
        PostInfoFragment postInfoFragment = (PostInfoFragment) obj;
        AppComponent appComponent = this.appComponent;
        postInfoFragment.injector = appComponent.createDispatchingInjector();
        postInfoFragment.eventBus = (AppEventBus) appComponent.timeProvider.get();
        postInfoFragment.analytics = appComponent.getAnalyticsManager();
        AuthPresenter authPresenter = (AuthPresenter) appComponent.authPresenterProvider.get();
        // Shares the single holder created in the constructor.
        postInfoFragment.workHolder = (PostInfoWorkHolder) this.injectorHolder.delegate;
    }
}
