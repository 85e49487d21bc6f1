package app.di;

import app.providers.InstanceProvider;

/**
 * Each get returns a new PostBodyFragmentFactory bound to selfComponent.
 */
public final class NotificationsTabFragmentProvider implements InstanceProvider {
    public final AppComponent appComponent;

    public NotificationsTabFragmentProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final Object get() {
        return new PostBodyFragmentFactory(appComponent.selfComponent);
    }
}
