/*
 * Each get() call returns a new NotificationsTabFragmentFactory built from the AppComponent's
 * selfComponent, without caching.
 */
package app.di;

import javax.inject.Provider;

public final class ImagesFragmentProvider implements Provider {
    public final AppComponent appComponent;

    public ImagesFragmentProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final Object get() {
        return new NotificationsTabFragmentFactory(appComponent.selfComponent);
    }
}
