/*
 * Each get returns a new ImageSelectorGalleryFragmentFactory over the component's selfComponent
 * field, with nothing cached between calls.
 */
package app.di;

import javax.inject.Provider;

public final class CounterProvider implements Provider {
    public final AppComponent component;

    public CounterProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        return new ImageSelectorGalleryFragmentFactory(component.selfComponent);
    }
}
