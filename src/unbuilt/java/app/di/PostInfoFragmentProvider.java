package app.di;

import app.providers.InstanceProvider;

/**
 * Each get returns a new SnapPickAlbumFactory bound to selfComponent.
 */
public final class PostInfoFragmentProvider implements InstanceProvider {
    public final AppComponent appComponent;

    public PostInfoFragmentProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final Object get() {
        return new SnapPickAlbumFactory(appComponent.selfComponent);
    }
}
