/*
 * Each get() call returns a new PostPublishDetailsFragmentFactory built from the AppComponent's
 * selfComponent, and nothing is cached.
 */
package app.di;

import javax.inject.Provider;

public final class PostBodyFragmentHelperProvider implements Provider {
    public final AppComponent appComponent;

    public PostBodyFragmentHelperProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final Object get() {
        return new PostPublishDetailsFragmentFactory(appComponent.selfComponent);
    }
}
