/*
 * Each get() call returns a new PostInfoFragmentFactory built from the AppComponent's
 * selfComponent, and nothing is cached.
 */
package app.di;

import javax.inject.Provider;

public final class NotificationsTabFragmentHelperProvider implements Provider {
    public final AppComponent appComponent;

    public NotificationsTabFragmentHelperProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final Object get() {
        return new PostInfoFragmentFactory(appComponent.selfComponent);
    }
}
