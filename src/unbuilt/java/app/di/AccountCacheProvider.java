package app.di;

/**
 * Each get call returns a new ImageCache factory bound to the root component.
 */
public final class AccountCacheProvider implements v6.c_2 {
    public final AppComponent component;

    public AccountCacheProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        return new ImageCache(component.selfComponent);
    }
}
