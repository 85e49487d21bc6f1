/*
 * Injects a PostBodyFragment from the AppComponent plus one PostBodyWorkHolder built in the
 * constructor. That holder takes the AppComponent's publishLogic and a ServiceFactory over
 * updatePrefsBinding, and it is wrapped in a ProviderFactory. inject reads that ProviderFactory's
 * delegate field and casts it to PostBodyWorkHolder for the fragment. Because the ProviderFactory
 * is built once, all injections through one component read from the same ProviderFactory.
 */
package app.di;

import org.greenrobot.eventbus.EventBus;
import app.wiring.ServiceFactory;
import com.cysaria.dagger.AndroidModule_PostBodyFragment;
import com.cysaria.v3.ui.post.body.PostBodyFragment;
import com.cysaria.v3.ui.post.body.PostBodyWorkHolder;

public final class PostBodyFragmentComponent implements AndroidModule_PostBodyFragment.PostBodyFragmentSubcomponent {
    public final AppComponent appComponent;
    public final ProviderFactory<PostBodyWorkHolder> injectorHolder;

    public PostBodyFragmentComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
        PrefsProvider dependencyProvider = appComponent.updatePrefsBinding;
        this.injectorHolder = new ProviderFactory<>(6, new PostBodyWorkHolder(appComponent.publishLogic, (javax.inject.Provider) new ServiceFactory(dependencyProvider, 5)));
    }

    @Override
    public final void inject(Object obj) {
        PostBodyFragment postBodyFragment = (PostBodyFragment) obj;
        AppComponent appComponent = this.appComponent;
        postBodyFragment.injector = appComponent.createDispatchingInjector();
        postBodyFragment.eventBus = (EventBus) appComponent.appModuleSourceProvider.get();
        postBodyFragment.analytics = appComponent.getAnalyticsManager();
        // The cast throws ClassCastException if the delegate is not a PostBodyWorkHolder.
        postBodyFragment.viewModelFactory = (PostBodyWorkHolder) this.injectorHolder.delegate;
    }
}
