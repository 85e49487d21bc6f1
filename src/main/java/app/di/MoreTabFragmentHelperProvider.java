/*
 * Each get() call returns a new PostBlockedFragmentFactory built from the AppComponent's
 * selfComponent, and nothing is cached.
 */
package app.di;

import javax.inject.Provider;

public final class MoreTabFragmentHelperProvider implements Provider {
    public final AppComponent appComponent;

    public MoreTabFragmentHelperProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final Object get() {
        return new PostBlockedFragmentFactory(appComponent.selfComponent);
    }
}
