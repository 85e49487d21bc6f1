/*
 * Fills a PostProgressFragment's injector, event bus and analytics fields, in that order, from the
 * AppComponent held since construction. No value is cached, so each inject call asks the
 * AppComponent again.
 */
package app.di;

import org.greenrobot.eventbus.EventBus;
import com.cysaria.dagger.AndroidModule_PostProgressFragment;
import com.cysaria.v3.ui.post.progress.PostProgressFragment;

public final class PostProgressFragmentComponent implements AndroidModule_PostProgressFragment.PostProgressFragmentSubcomponent {
    public final AppComponent appComponent;

    public PostProgressFragmentComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final void inject(Object obj) {
        // Any argument other than a PostProgressFragment fails this cast before a field is set.
        PostProgressFragment postProgressFragment = (PostProgressFragment) obj;
        AppComponent appComponent = this.appComponent;
        postProgressFragment.injector = appComponent.createDispatchingInjector();
        postProgressFragment.eventBus = (EventBus) appComponent.appModuleSourceProvider.get();
        postProgressFragment.analytics = appComponent.getAnalyticsManager();
    }
}
