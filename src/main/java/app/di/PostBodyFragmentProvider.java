/*
 * Each get() call returns a new PostTargetingFragmentFactory built from the AppComponent's
 * selfComponent, and nothing is cached.
 */
package app.di;

import javax.inject.Provider;

public final class PostBodyFragmentProvider implements Provider {
    public final AppComponent appComponent;

    public PostBodyFragmentProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final Object get() {
        return new PostTargetingFragmentFactory(appComponent.selfComponent);
    }
}
