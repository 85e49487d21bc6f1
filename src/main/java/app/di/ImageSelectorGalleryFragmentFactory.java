/*
 * Builds the ImageSelectorGalleryFragment injector subcomponent, which receives only the shared
 * AppComponent and not the fragment.
 */
package app.di;

import dagger.android.AndroidInjector;
import com.cysaria.dagger.AndroidModule_ImageSelectorGalleryFragment;
import com.cysaria.v3.ui.image.gallery.ImageSelectorGalleryFragment;

public final class ImageSelectorGalleryFragmentFactory implements AndroidModule_ImageSelectorGalleryFragment.ImageSelectorGalleryFragmentSubcomponent.Factory {
    public final AppComponent appComponent;

    public ImageSelectorGalleryFragmentFactory(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    /**
     * The cast plus getClass throws for null or any other type, so a bad argument never yields a
     * component.
     */
    @Override
    public final AndroidInjector create(Object obj) {
        ((ImageSelectorGalleryFragment) obj).getClass();
        return new ImageSelectorGalleryFragmentComponent(appComponent);
    }
}
