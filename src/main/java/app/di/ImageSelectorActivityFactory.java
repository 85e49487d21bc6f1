/*
 * Hands Dagger's Android injection an ImageSelectorActivityInjector built on the app component.
 */
package app.di;

import com.cysaria.dagger.AndroidModule_ImageSelectorActivity;
import com.cysaria.v3.ui.image.ImageSelectorActivity;
import dagger.android.AndroidInjector;

/**
 * Creates an ImageSelectorActivityInjector after checking the argument is a non-null
 * ImageSelectorActivity.
 */
public final class ImageSelectorActivityFactory implements AndroidModule_ImageSelectorActivity.ImageSelectorActivitySubcomponent.Factory {
    public final AppComponent appComponent;

    public ImageSelectorActivityFactory(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    /**
     * The activity itself is not passed on; the new injector takes only appComponent, so each call
     * builds a fresh one.
     */
    @Override
    public final AndroidInjector create(Object obj) {
        ((ImageSelectorActivity) obj).getClass();
        return new ImageSelectorActivityInjector(appComponent);
    }
}
