package app.di;

import app.providers.InstanceProvider;

/**
 * Each get returns a new MoreTabFragmentFactory bound to selfComponent.
 */
public final class ImageSelectorGalleryFragmentProvider implements InstanceProvider {
    public final AppComponent appComponent;

    public ImageSelectorGalleryFragmentProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final Object get() {
        return new MoreTabFragmentFactory(appComponent.selfComponent);
    }
}
