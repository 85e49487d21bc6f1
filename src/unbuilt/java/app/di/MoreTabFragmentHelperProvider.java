package app.di;

import app.providers.InstanceProvider;

/**
 * Each get returns a new PostBlockedFragmentFactory bound to selfComponent.
 */
public final class MoreTabFragmentHelperProvider implements InstanceProvider {
    public final AppComponent appComponent;

    public MoreTabFragmentHelperProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final Object get() {
        return new PostBlockedFragmentFactory(appComponent.selfComponent);
    }
}
