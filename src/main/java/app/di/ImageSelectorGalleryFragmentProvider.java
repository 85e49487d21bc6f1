/*
 * Each get() call creates a new MoreTabFragmentFactory from the AppComponent's selfComponent, so
 * callers never share an instance.
 */
package app.di;

import javax.inject.Provider;

public final class ImageSelectorGalleryFragmentProvider implements Provider {
    public final AppComponent appComponent;

    public ImageSelectorGalleryFragmentProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final Object get() {
        return new MoreTabFragmentFactory(appComponent.selfComponent);
    }
}
