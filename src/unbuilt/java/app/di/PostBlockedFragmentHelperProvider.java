package app.di;

import app.providers.InstanceProvider;

/**
 * Each get returns a new PushMessagingServiceFactory bound to selfComponent.
 */
public final class PostBlockedFragmentHelperProvider implements InstanceProvider {
    public final AppComponent appComponent;

    public PostBlockedFragmentHelperProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final Object get() {
        return new PushMessagingServiceFactory(appComponent.selfComponent);
    }
}
