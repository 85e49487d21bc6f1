package app.di;

import app.providers.InstanceProvider;

/**
 * Each get returns a new PostProgressFragmentFactory bound to selfComponent.
 */
public final class MoreTabFragmentProvider implements InstanceProvider {
    public final AppComponent appComponent;

    public MoreTabFragmentProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final Object get() {
        return new PostProgressFragmentFactory(appComponent.selfComponent);
    }
}
