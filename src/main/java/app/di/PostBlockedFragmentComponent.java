/*
 * Fills a PostBlockedFragment's injector, event bus and analytics fields from the AppComponent
 * given at construction. It holds no state besides that reference, so each inject call queries the
 * AppComponent anew.
 */
package app.di;

import org.greenrobot.eventbus.EventBus;
import com.cysaria.dagger.AndroidModule_PostBlockedFragment;
import com.cysaria.v3.ui.post.error.PostBlockedFragment;

public final class PostBlockedFragmentComponent implements AndroidModule_PostBlockedFragment.PostBlockedFragmentSubcomponent {
    public final AppComponent appComponent;

    public PostBlockedFragmentComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final void inject(Object obj) {
        PostBlockedFragment postBlockedFragment = (PostBlockedFragment) obj;
        AppComponent appComponent = this.appComponent;
        postBlockedFragment.injector = appComponent.createDispatchingInjector();
        // The cast throws if the provider yields something other than an EventBus.
        postBlockedFragment.eventBus = (EventBus) appComponent.appModuleSourceProvider.get();
        postBlockedFragment.analytics = appComponent.getAnalyticsManager();
    }
}
