/*
 * Each get returns a new SearchActivityFactory over the component's selfComponent field, with
 * nothing cached between calls.
 */
package app.di;

import javax.inject.Provider;

public final class HistoryProvider implements Provider {
    public final AppComponent component;

    public HistoryProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        return new SearchActivityFactory(component.selfComponent);
    }
}
