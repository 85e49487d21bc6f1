package app.di;

import app.events.AppEventBus;
import app.wiring.ServiceFactory;
import com.cysaria.dagger.AndroidModule_PostFeedbackFragment;
import com.cysaria.v3.ui.post.feedback.PostFeedbackFragment;
import com.cysaria.v3.ui.post.feedback.PostFeedbackWorkHolder;

/**
 * Owns one PostFeedbackWorkHolder per component, shared by every PostFeedbackFragment it injects.
 */
public final class PostFeedbackFragmentComponent implements AndroidModule_PostFeedbackFragment.PostFeedbackFragmentSubcomponent {
    public final AppComponent appComponent;
    public final ProviderFactory injectorHolder;

    public PostFeedbackFragmentComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
        DependencyProvider dependencyProvider = appComponent.dependencyProvider;
        // Built eagerly from publishLogic and a ServiceFactory with selector 5, mirroring the post
        // body wiring.
        this.injectorHolder = new ProviderFactory(6, new PostFeedbackWorkHolder(new androidx.work.impl.model.l_2(12, appComponent.publishLogic, new ServiceFactory(dependencyProvider, 5), false)));
    }

    @Override
    public final void inject(Object obj) {
        PostFeedbackFragment postFeedbackFragment = (PostFeedbackFragment) obj;
        AppComponent appComponent = this.appComponent;
        postFeedbackFragment.injector = appComponent.createDispatchingInjector();
        postFeedbackFragment.eventBus = (AppEventBus) appComponent.timeProvider.get();
        postFeedbackFragment.analytics = appComponent.getAnalyticsManager();
        AuthPresenter authPresenter = (AuthPresenter) appComponent.authPresenterProvider.get();
        // Taken from delegate; the cast fails if the holder type ever diverges from the one built
        // above.
        postFeedbackFragment.workHolder = (PostFeedbackWorkHolder) this.injectorHolder.delegate;
    }
}
