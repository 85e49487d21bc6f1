/*
 * Each get() call returns a new PostFeedbackFragmentFactory built from the AppComponent's
 * selfComponent, and nothing is cached.
 */
package app.di;

import javax.inject.Provider;

public final class PostBlockedFragmentProvider implements Provider {
    public final AppComponent appComponent;

    public PostBlockedFragmentProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final Object get() {
        return new PostFeedbackFragmentFactory(appComponent.selfComponent);
    }
}
