/*
 * Lets the app component supply TabManagerActivityFactory instances lazily, through the Provider
 * interface.
 */
package app.di;

import javax.inject.Provider;

/**
 * Each get returns a new TabManagerActivityFactory bound to selfComponent.
 */
public final class TabManagerActivityFactoryProvider implements Provider {
    public final AppComponent appComponent;

    public TabManagerActivityFactoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final Object get() {
        // The factory gets the component's selfComponent field.
        return new TabManagerActivityFactory(appComponent.selfComponent);
    }
}
