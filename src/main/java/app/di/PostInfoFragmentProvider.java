/*
 * Each get() call returns a new SnapPickAlbumFactory built from the AppComponent's selfComponent,
 * and nothing is cached.
 */
package app.di;

import javax.inject.Provider;

public final class PostInfoFragmentProvider implements Provider {
    public final AppComponent appComponent;

    public PostInfoFragmentProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final Object get() {
        return new SnapPickAlbumFactory(appComponent.selfComponent);
    }
}
