/*
 * Each get returns a new ImageSelectorFragmentFactory over the component's selfComponent field,
 * with nothing cached between calls.
 */
package app.di;

import javax.inject.Provider;

public final class SessionProvider implements Provider {
    public final AppComponent component;

    public SessionProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        return new ImageSelectorFragmentFactory(component.selfComponent);
    }
}
