package app.di;

/**
 * Each get call returns a new ThemeSettingsActivityFactory bound to the root component.
 */
public final class DraftProvider implements v6.c_2 {
    public final AppComponent component;

    public DraftProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        return new ThemeSettingsActivityFactory(component.selfComponent);
    }
}
