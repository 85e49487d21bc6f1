/*
 * Each get() call returns a new AddContentDialogFactory built from the AppComponent's
 * selfComponent, and nothing is cached.
 */
package app.di;

import javax.inject.Provider;

public final class PostProgressFragmentProvider implements Provider {
    public final AppComponent appComponent;

    public PostProgressFragmentProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final Object get() {
        return new AddContentDialogFactory(appComponent.selfComponent);
    }
}
