/*
 * Each get returns a new ImagesFragmentFactory over the component's selfComponent field, with
 * nothing cached between calls.
 */
package app.di;

import javax.inject.Provider;

public final class FeedCacheProvider implements Provider {
    public final AppComponent component;

    public FeedCacheProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        return new ImagesFragmentFactory(component.selfComponent);
    }
}
