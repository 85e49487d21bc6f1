/*
 * Each get() call returns a new FeedTabFactory built from the AppComponent's selfComponent, with
 * no caching between calls.
 */
package app.di;

import javax.inject.Provider;

public final class ImageSelectorFragmentHelperProvider implements Provider {
    public final AppComponent appComponent;

    public ImageSelectorFragmentHelperProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final Object get() {
        return new FeedTabFactory(appComponent.selfComponent);
    }
}
