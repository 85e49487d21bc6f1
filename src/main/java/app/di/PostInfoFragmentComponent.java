/*
 * Injects a PostInfoFragment from the AppComponent plus a PostInfoWorkHolder built once in the
 * constructor. Unlike the body and feedback holders, this holder also takes updateLogic, alongside
 * publishLogic and a ServiceFactory over updatePrefsBinding. Each inject call sets the injector,
 * event bus and analytics from the AppComponent, then sets the ProviderFactory's delegate as
 * viewModelFactory.
 */
package app.di;

import org.greenrobot.eventbus.EventBus;
import app.wiring.ServiceFactory;
import com.cysaria.dagger.AndroidModule_PostInfoFragment;
import com.cysaria.v3.ui.post.info.PostInfoFragment;
import com.cysaria.v3.ui.post.info.PostInfoWorkHolder;

public final class PostInfoFragmentComponent implements AndroidModule_PostInfoFragment.PostInfoFragmentSubcomponent {
    public final AppComponent appComponent;
    public final ProviderFactory<PostInfoWorkHolder> injectorHolder;

    public PostInfoFragmentComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
        PrefsProvider dependencyProvider = appComponent.updatePrefsBinding;
        this.injectorHolder = new ProviderFactory<>(6, new PostInfoWorkHolder(appComponent.publishLogic, appComponent.updateLogic, (javax.inject.Provider) new ServiceFactory(dependencyProvider, 5)));
    }

    @Override
    public final void inject(Object obj) {
        PostInfoFragment postInfoFragment = (PostInfoFragment) obj;
        AppComponent appComponent = this.appComponent;
        postInfoFragment.injector = appComponent.createDispatchingInjector();
        postInfoFragment.eventBus = (EventBus) appComponent.appModuleSourceProvider.get();
        postInfoFragment.analytics = appComponent.getAnalyticsManager();
        // The cast throws if the delegate is not a PostInfoWorkHolder.
        postInfoFragment.viewModelFactory = (PostInfoWorkHolder) this.injectorHolder.delegate;
    }
}
