/*
 * Each get() call returns a new AlertDialogFactory built from the AppComponent's selfComponent,
 * and nothing is cached between calls.
 */
package app.di;

import javax.inject.Provider;

public final class PostProgressFragmentHelperProvider implements Provider {
    public final AppComponent appComponent;

    public PostProgressFragmentHelperProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final Object get() {
        return new AlertDialogFactory(appComponent.selfComponent);
    }
}
