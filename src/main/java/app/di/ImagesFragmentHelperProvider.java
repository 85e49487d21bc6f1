/*
 * Each get() call returns a new SearchFragmentFactory built from the AppComponent's selfComponent,
 * without caching.
 */
package app.di;

import javax.inject.Provider;

public final class ImagesFragmentHelperProvider implements Provider {
    public final AppComponent appComponent;

    public ImagesFragmentHelperProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final Object get() {
        return new SearchFragmentFactory(appComponent.selfComponent);
    }
}
