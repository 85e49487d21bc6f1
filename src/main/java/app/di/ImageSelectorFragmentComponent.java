/*
 * Injects an ImageSelectorFragment from the AppComponent passed at construction and holds no other
 * state. Each inject call sets the dispatching injector, the event bus and the analytics manager
 * in turn, fetching each one anew from the AppComponent.
 */
package app.di;

import org.greenrobot.eventbus.EventBus;
import com.cysaria.dagger.AndroidModule_ImageSelectorFragment;
import com.cysaria.v3.ui.image.ImageSelectorFragment;

public final class ImageSelectorFragmentComponent implements AndroidModule_ImageSelectorFragment.ImageSelectorFragmentSubcomponent {
    public final AppComponent appComponent;

    public ImageSelectorFragmentComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final void inject(Object obj) {
        ImageSelectorFragment imageSelectorFragment = (ImageSelectorFragment) obj;
        AppComponent appComponent = this.appComponent;
        imageSelectorFragment.injector = appComponent.createDispatchingInjector();
        // The cast throws if the provider's value is not an EventBus.
        imageSelectorFragment.eventBus = (EventBus) appComponent.appModuleSourceProvider.get();
        imageSelectorFragment.analytics = appComponent.getAnalyticsManager();
    }
}
