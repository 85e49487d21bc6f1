package app.di;

/**
 * Each get call returns a new ImageSelectorGalleryFragmentFactory bound to the root component.
 */
public final class CounterProvider implements v6.c_2 {
    public final AppComponent component;

    public CounterProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        return new ImageSelectorGalleryFragmentFactory(component.selfComponent);
    }
}
