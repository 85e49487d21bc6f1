/*
 * Injects a PostPublishDetailsFragment from the AppComponent plus a PostPublishDetailsHolder
 * created in the constructor from publishLogic alone. The holder is wrapped in a ProviderFactory
 * kept for this component's life. Each inject call first sets the injector, event bus and
 * analytics fetched from the AppComponent, then reads that ProviderFactory's delegate into the
 * fragment's detailsHolder field.
 */
package app.di;

import org.greenrobot.eventbus.EventBus;
import com.cysaria.dagger.AndroidModule_PostPublishDetailsFragment;
import com.cysaria.v3.ui.post.publish.PostPublishDetailsFragment;
import com.cysaria.v3.ui.post.publish.PostPublishDetailsHolder;

public final class PostPublishDetailsFragmentComponent implements AndroidModule_PostPublishDetailsFragment.PostPublishDetailsFragmentSubcomponent {
    public final AppComponent appComponent;
    public final ProviderFactory<PostPublishDetailsHolder> injectorHolder;

    public PostPublishDetailsFragmentComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
        this.injectorHolder = new ProviderFactory<>(6, new PostPublishDetailsHolder(appComponent.publishLogic));
    }

    @Override
    public final void inject(Object obj) {
        PostPublishDetailsFragment postPublishDetailsFragment = (PostPublishDetailsFragment) obj;
        AppComponent appComponent = this.appComponent;
        postPublishDetailsFragment.injector = appComponent.createDispatchingInjector();
        postPublishDetailsFragment.eventBus = (EventBus) appComponent.appModuleSourceProvider.get();
        postPublishDetailsFragment.analytics = appComponent.getAnalyticsManager();
        // This throws ClassCastException if the delegate is not a PostPublishDetailsHolder.
        postPublishDetailsFragment.detailsHolder = (PostPublishDetailsHolder) this.injectorHolder.delegate;
    }
}
