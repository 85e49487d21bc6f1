/*
 * Each get() call returns a new CarOfTheDayWidgetFactory built from the AppComponent's
 * selfComponent, and nothing is cached.
 */
package app.di;

import javax.inject.Provider;

public final class PostPublishDetailsFragmentProvider implements Provider {
    public final AppComponent appComponent;

    public PostPublishDetailsFragmentProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final Object get() {
        return new CarOfTheDayWidgetFactory(appComponent.selfComponent);
    }
}
