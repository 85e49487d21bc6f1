package app.di;

import app.providers.InstanceProvider;

/**
 * Each get returns a new PostPublishDetailsFragmentFactory bound to selfComponent.
 */
public final class PostBodyFragmentHelperProvider implements InstanceProvider {
    public final AppComponent appComponent;

    public PostBodyFragmentHelperProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final Object get() {
        return new PostPublishDetailsFragmentFactory(appComponent.selfComponent);
    }
}
