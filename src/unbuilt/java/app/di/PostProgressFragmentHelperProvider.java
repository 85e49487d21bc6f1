package app.di;

import app.providers.InstanceProvider;

/**
 * Each get returns a new AlertDialogFactory bound to selfComponent.
 */
public final class PostProgressFragmentHelperProvider implements InstanceProvider {
    public final AppComponent appComponent;

    public PostProgressFragmentHelperProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final Object get() {
        return new AlertDialogFactory(appComponent.selfComponent);
    }
}
