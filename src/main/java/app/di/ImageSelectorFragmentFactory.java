/*
 * Creates the ImageSelectorFragment injector: the fragment is only checked, and the result wraps
 * just the AppComponent.
 */
package app.di;

import dagger.android.AndroidInjector;
import com.cysaria.dagger.AndroidModule_ImageSelectorFragment;
import com.cysaria.v3.ui.image.ImageSelectorFragment;

public final class ImageSelectorFragmentFactory implements AndroidModule_ImageSelectorFragment.ImageSelectorFragmentSubcomponent.Factory {
    public final AppComponent appComponent;

    public ImageSelectorFragmentFactory(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    /**
     * The cast and the getClass call throw on a null or wrongly typed argument, before any
     * component is built.
     */
    @Override
    public final AndroidInjector create(Object obj) {
        ((ImageSelectorFragment) obj).getClass();
        return new ImageSelectorFragmentComponent(appComponent);
    }
}
