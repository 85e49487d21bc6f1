/*
 * Each get() call creates a new HomeTabFragmentFactory around the AppComponent's selfComponent,
 * and results are not reused across calls.
 */
package app.di;

import javax.inject.Provider;

public final class ImageSelectorGalleryFragmentHelperProvider implements Provider {
    public final AppComponent appComponent;

    public ImageSelectorGalleryFragmentHelperProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final Object get() {
        return new HomeTabFragmentFactory(appComponent.selfComponent);
    }
}
