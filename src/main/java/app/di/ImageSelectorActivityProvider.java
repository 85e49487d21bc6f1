/*
 * Each get() call builds a new ChatsTabFragmentFactory from the AppComponent's selfComponent, and
 * no instance is kept between calls.
 */
package app.di;

import javax.inject.Provider;

public final class ImageSelectorActivityProvider implements Provider {
    public final AppComponent appComponent;

    public ImageSelectorActivityProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final Object get() {
        return new ChatsTabFragmentFactory(appComponent.selfComponent);
    }
}
