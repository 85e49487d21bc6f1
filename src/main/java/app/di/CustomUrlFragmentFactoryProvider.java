package app.di;

import javax.inject.Provider;

/**
 * Each get returns a new CustomUrlFragmentFactory bound to selfComponent.
 */
public final class CustomUrlFragmentFactoryProvider implements Provider {
    public final AppComponent appComponent;

    public CustomUrlFragmentFactoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    /**
     * This is the raw Provider type, so callers must cast the result to CustomUrlFragmentFactory.
     */
    @Override
    public final Object get() {
        return new CustomUrlFragmentFactory(appComponent.selfComponent);
    }
}
