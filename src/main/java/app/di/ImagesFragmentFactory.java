/*
 * Creates the ImagesFragment injector subcomponent from the AppComponent alone.
 */
package app.di;

import dagger.android.AndroidInjector;
import com.cysaria.dagger.AndroidModule_ImagesFragment;
import com.cysaria.v3.ui.image.image.ImagesFragment;

public final class ImagesFragmentFactory implements AndroidModule_ImagesFragment.ImagesFragmentSubcomponent.Factory {
    public final AppComponent appComponent;

    public ImagesFragmentFactory(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    /**
     * The argument is only cast and null-checked through getClass, so null or a wrong type throws
     * before a new component is made.
     */
    @Override
    public final AndroidInjector create(Object obj) {
        ((ImagesFragment) obj).getClass();
        return new ImagesFragmentComponent(appComponent);
    }
}
