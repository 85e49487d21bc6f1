package app.di;

import javax.inject.Provider;

/**
 * Each get call returns a new ImageSelectorActivityFactory bound to the root component.
 */
public final class AccountCacheProvider implements Provider {
    public final AppComponent component;

    public AccountCacheProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        return new ImageSelectorActivityFactory(component.selfComponent);
    }
}
