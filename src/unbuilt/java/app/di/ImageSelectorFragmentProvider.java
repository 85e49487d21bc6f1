package app.di;

import app.providers.InstanceProvider;

/**
 * Each get returns a new ReplyBroadcastReceiverFactory; it takes no component.
 */
public final class ImageSelectorFragmentProvider implements InstanceProvider {
    public final AppComponent appComponent;

    public ImageSelectorFragmentProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final Object get() {
        // Read but unused; the returned factory needs no arguments.
        AppComponent appComponent = this.appComponent.selfComponent;
        return new ReplyBroadcastReceiverFactory();
    }
}
