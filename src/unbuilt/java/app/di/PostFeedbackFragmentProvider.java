package app.di;

import app.providers.InstanceProvider;

/**
 * Each get returns a new SnapProgressFactory bound to selfComponent.
 */
public final class PostFeedbackFragmentProvider implements InstanceProvider {
    public final AppComponent appComponent;

    public PostFeedbackFragmentProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final Object get() {
        return new SnapProgressFactory(appComponent.selfComponent);
    }
}
