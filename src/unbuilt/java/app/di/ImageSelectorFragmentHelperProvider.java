package app.di;

import app.providers.InstanceProvider;

/**
 * Each get returns a new FeedTabFactory bound to selfComponent.
 */
public final class ImageSelectorFragmentHelperProvider implements InstanceProvider {
    public final AppComponent appComponent;

    public ImageSelectorFragmentHelperProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final Object get() {
        return new FeedTabFactory(appComponent.selfComponent);
    }
}
