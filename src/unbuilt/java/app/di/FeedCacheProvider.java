package app.di;

/**
 * Each get call returns a new ImagesFragmentFactory bound to the root component.
 */
public final class FeedCacheProvider implements v6.c_2 {
    public final AppComponent component;

    public FeedCacheProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        return new ImagesFragmentFactory(component.selfComponent);
    }
}
