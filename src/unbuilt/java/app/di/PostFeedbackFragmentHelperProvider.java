package app.di;

import app.providers.InstanceProvider;

/**
 * Each get returns a new SnapAddCommentFragmentFactory bound to selfComponent.
 */
public final class PostFeedbackFragmentHelperProvider implements InstanceProvider {
    public final AppComponent appComponent;

    public PostFeedbackFragmentHelperProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final Object get() {
        return new SnapAddCommentFragmentFactory(appComponent.selfComponent);
    }
}
