/*
 * Each get() call returns a new SortDialogFactory built from the AppComponent's selfComponent, and
 * nothing is cached between calls.
 */
package app.di;

import javax.inject.Provider;

public final class PostPublishDetailsFragmentHelperProvider implements Provider {
    public final AppComponent appComponent;

    public PostPublishDetailsFragmentHelperProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final Object get() {
        return new SortDialogFactory(appComponent.selfComponent);
    }
}
