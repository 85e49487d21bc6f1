package app.di;

import app.events.AppEventBus;
import com.cysaria.dagger.AndroidModule_ImageSelectorGalleryFragment;
import com.cysaria.v3.ui.image.gallery.ImageSelectorGalleryFragment;

/**
 * Fills injector, event bus and analytics on an ImageSelectorGalleryFragment from the shared
 * AppComponent.
 */
public final class ImageSelectorGalleryFragmentComponent implements AndroidModule_ImageSelectorGalleryFragment.ImageSelectorGalleryFragmentSubcomponent {
    public final AppComponent appComponent;

    public ImageSelectorGalleryFragmentComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final void inject(Object obj) {
        ImageSelectorGalleryFragment imageSelectorGalleryFragment = (ImageSelectorGalleryFragment) obj;
        AppComponent appComponent = this.appComponent;
        imageSelectorGalleryFragment.injector = appComponent.createDispatchingInjector();
        imageSelectorGalleryFragment.eventBus = (AppEventBus) appComponent.timeProvider.get();
        imageSelectorGalleryFragment.analytics = appComponent.getAnalyticsManager();
        // The auth presenter is fetched but not assigned to any field.
        AuthPresenter authPresenter = (AuthPresenter) appComponent.authPresenterProvider.get();
    }
}
