/*
 * Each get() call returns a new PostBodyFragmentFactory built from the AppComponent's
 * selfComponent, and nothing is cached between calls.
 */
package app.di;

import javax.inject.Provider;

public final class NotificationsTabFragmentProvider implements Provider {
    public final AppComponent appComponent;

    public NotificationsTabFragmentProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final Object get() {
        return new PostBodyFragmentFactory(appComponent.selfComponent);
    }
}
