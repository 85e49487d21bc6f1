package app.di;

import app.providers.InstanceProvider;

/**
 * Each get returns a new SearchFragmentFactory bound to selfComponent.
 */
public final class ImagesFragmentHelperProvider implements InstanceProvider {
    public final AppComponent appComponent;

    public ImagesFragmentHelperProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final Object get() {
        return new SearchFragmentFactory(appComponent.selfComponent);
    }
}
