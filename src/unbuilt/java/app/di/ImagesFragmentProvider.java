package app.di;

import app.providers.InstanceProvider;

/**
 * Each get returns a new NotificationsTabFragmentFactory bound to selfComponent.
 */
public final class ImagesFragmentProvider implements InstanceProvider {
    public final AppComponent appComponent;

    public ImagesFragmentProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final Object get() {
        return new NotificationsTabFragmentFactory(appComponent.selfComponent);
    }
}
