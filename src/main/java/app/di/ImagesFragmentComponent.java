/*
 * Gives an ImagesFragment only a dispatching injector, created through the AppComponent on each
 * inject call, and sets no other field. An argument that is not an ImagesFragment throws
 * ClassCastException.
 */
package app.di;

import com.cysaria.dagger.AndroidModule_ImagesFragment;
import com.cysaria.v3.ui.image.image.ImagesFragment;

public final class ImagesFragmentComponent implements AndroidModule_ImagesFragment.ImagesFragmentSubcomponent {
    public final AppComponent appComponent;

    public ImagesFragmentComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final void inject(Object obj) {
        ((ImagesFragment) obj).injector = this.appComponent.createDispatchingInjector();
    }
}
