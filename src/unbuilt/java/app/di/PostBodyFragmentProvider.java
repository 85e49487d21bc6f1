package app.di;

import app.providers.InstanceProvider;

/**
 * Each get returns a new PostTargetingFragmentFactory bound to selfComponent.
 */
public final class PostBodyFragmentProvider implements InstanceProvider {
    public final AppComponent appComponent;

    public PostBodyFragmentProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final Object get() {
        return new PostTargetingFragmentFactory(appComponent.selfComponent);
    }
}
