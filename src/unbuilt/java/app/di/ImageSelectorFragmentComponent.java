package app.di;

import app.events.AppEventBus;
import com.cysaria.dagger.AndroidModule_ImageSelectorFragment;
import com.cysaria.v3.ui.image.ImageSelectorFragment;

/**
 * Fills the injector, event bus and analytics fields of an ImageSelectorFragment.
 */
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
        imageSelectorFragment.eventBus = (AppEventBus) appComponent.timeProvider.get();
        imageSelectorFragment.analytics = appComponent.getAnalyticsManager();
        // The provider is called but its result is not stored on the fragment.
        AuthPresenter authPresenter = (AuthPresenter) appComponent.authPresenterProvider.get();
    }
}
