package app.di;

/**
 * Each get call returns a new ImageSelectorFragmentFactory bound to the root component.
 */
public final class SessionProvider implements v6.c_2 {
    public final AppComponent component;

    public SessionProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        return new ImageSelectorFragmentFactory(component.selfComponent);
    }
}
