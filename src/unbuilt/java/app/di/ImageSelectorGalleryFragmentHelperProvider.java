package app.di;

import app.providers.InstanceProvider;

/**
 * Each get returns a new HomeTabFragmentFactory bound to selfComponent.
 */
public final class ImageSelectorGalleryFragmentHelperProvider implements InstanceProvider {
    public final AppComponent appComponent;

    public ImageSelectorGalleryFragmentHelperProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final Object get() {
        return new HomeTabFragmentFactory(appComponent.selfComponent);
    }
}
