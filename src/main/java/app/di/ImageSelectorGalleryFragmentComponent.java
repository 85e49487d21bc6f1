/*
 * Sets the injector, event bus and analytics fields of an ImageSelectorGalleryFragment, in that
 * order, from the AppComponent supplied at construction. The component keeps only that reference,
 * so repeated inject calls query the AppComponent each time rather than reusing earlier results.
 */
package app.di;

import org.greenrobot.eventbus.EventBus;
import com.cysaria.dagger.AndroidModule_ImageSelectorGalleryFragment;
import com.cysaria.v3.ui.image.gallery.ImageSelectorGalleryFragment;

public final class ImageSelectorGalleryFragmentComponent implements AndroidModule_ImageSelectorGalleryFragment.ImageSelectorGalleryFragmentSubcomponent {
    public final AppComponent appComponent;

    public ImageSelectorGalleryFragmentComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final void inject(Object obj) {
        // An argument that is not a gallery fragment fails this cast before any field changes.
        ImageSelectorGalleryFragment imageSelectorGalleryFragment = (ImageSelectorGalleryFragment) obj;
        AppComponent appComponent = this.appComponent;
        imageSelectorGalleryFragment.injector = appComponent.createDispatchingInjector();
        imageSelectorGalleryFragment.eventBus = (EventBus) appComponent.appModuleSourceProvider.get();
        imageSelectorGalleryFragment.analytics = appComponent.getAnalyticsManager();
    }
}
