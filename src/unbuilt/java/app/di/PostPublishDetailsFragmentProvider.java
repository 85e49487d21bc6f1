package app.di;

import app.providers.InstanceProvider;

/**
 * Each get returns a new CarOfTheDayWidgetFactory bound to selfComponent.
 */
public final class PostPublishDetailsFragmentProvider implements InstanceProvider {
    public final AppComponent appComponent;

    public PostPublishDetailsFragmentProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final Object get() {
        return new CarOfTheDayWidgetFactory(appComponent.selfComponent);
    }
}
