/*
 * Each get() call returns a new PostProgressFragmentFactory built from the AppComponent's
 * selfComponent, and nothing is cached.
 */
package app.di;

import javax.inject.Provider;

public final class MoreTabFragmentProvider implements Provider {
    public final AppComponent appComponent;

    public MoreTabFragmentProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final Object get() {
        return new PostProgressFragmentFactory(appComponent.selfComponent);
    }
}
