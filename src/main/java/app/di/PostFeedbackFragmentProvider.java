/*
 * Each get() call returns a new SnapProgressFactory built from the AppComponent's selfComponent,
 * and nothing is cached.
 */
package app.di;

import javax.inject.Provider;

public final class PostFeedbackFragmentProvider implements Provider {
    public final AppComponent appComponent;

    public PostFeedbackFragmentProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final Object get() {
        return new SnapProgressFactory(appComponent.selfComponent);
    }
}
