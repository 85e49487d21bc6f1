/*
 * Injects a PostFeedbackFragment from the AppComponent plus a PostFeedbackWorkHolder made in the
 * constructor from publishLogic and a ServiceFactory over updatePrefsBinding. The holder is
 * wrapped in a ProviderFactory held for this component's life. Each inject call reads that
 * ProviderFactory's delegate into the fragment's helper field, while the injector, event bus and
 * analytics are fetched from the AppComponent every time.
 */
package app.di;

import org.greenrobot.eventbus.EventBus;
import app.wiring.ServiceFactory;
import com.cysaria.dagger.AndroidModule_PostFeedbackFragment;
import com.cysaria.v3.ui.post.feedback.PostFeedbackFragment;
import com.cysaria.v3.ui.post.feedback.PostFeedbackWorkHolder;

public final class PostFeedbackFragmentComponent implements AndroidModule_PostFeedbackFragment.PostFeedbackFragmentSubcomponent {
    public final AppComponent appComponent;
    public final ProviderFactory<PostFeedbackWorkHolder> injectorHolder;

    public PostFeedbackFragmentComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
        PrefsProvider dependencyProvider = appComponent.updatePrefsBinding;
        this.injectorHolder = new ProviderFactory<>(6, new PostFeedbackWorkHolder(appComponent.publishLogic, (javax.inject.Provider) new ServiceFactory(dependencyProvider, 5)));
    }

    @Override
    public final void inject(Object obj) {
        PostFeedbackFragment postFeedbackFragment = (PostFeedbackFragment) obj;
        AppComponent appComponent = this.appComponent;
        postFeedbackFragment.injector = appComponent.createDispatchingInjector();
        postFeedbackFragment.eventBus = (EventBus) appComponent.appModuleSourceProvider.get();
        postFeedbackFragment.analytics = appComponent.getAnalyticsManager();
        // This fails with ClassCastException if the delegate is not a PostFeedbackWorkHolder.
        postFeedbackFragment.helper = (PostFeedbackWorkHolder) this.injectorHolder.delegate;
    }
}
