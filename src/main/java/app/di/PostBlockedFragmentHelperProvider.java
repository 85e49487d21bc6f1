/*
 * Each get() call returns a new PushMessagingServiceFactory built from the AppComponent's
 * selfComponent, and nothing is cached.
 */
package app.di;

import javax.inject.Provider;

public final class PostBlockedFragmentHelperProvider implements Provider {
    public final AppComponent appComponent;

    public PostBlockedFragmentHelperProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final Object get() {
        return new PushMessagingServiceFactory(appComponent.selfComponent);
    }
}
