/*
 * Each get() call returns a new ReplyBroadcastReceiverFactory built with no arguments, and nothing
 * is cached between calls.
 */
package app.di;

import javax.inject.Provider;

public final class ImageSelectorFragmentProvider implements Provider {
    public final AppComponent appComponent;

    public ImageSelectorFragmentProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final Object get() {
        AppComponent appComponent = this.appComponent.selfComponent;
        return new ReplyBroadcastReceiverFactory();
    }
}
