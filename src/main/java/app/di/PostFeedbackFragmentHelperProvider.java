/*
 * Each get() call returns a new SnapAddCommentFragmentFactory built from the AppComponent's
 * selfComponent, and nothing is cached.
 */
package app.di;

import javax.inject.Provider;

public final class PostFeedbackFragmentHelperProvider implements Provider {
    public final AppComponent appComponent;

    public PostFeedbackFragmentHelperProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final Object get() {
        return new SnapAddCommentFragmentFactory(appComponent.selfComponent);
    }
}
