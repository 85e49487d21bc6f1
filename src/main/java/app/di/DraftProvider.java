/*
 * Each get returns a new ThemeSettingsActivityFactory over the component's selfComponent field,
 * with nothing cached between calls.
 */
package app.di;

import javax.inject.Provider;

public final class DraftProvider implements Provider {
    public final AppComponent component;

    public DraftProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        return new ThemeSettingsActivityFactory(component.selfComponent);
    }
}
