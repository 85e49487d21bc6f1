/*
 * Each get returns a new FoldersFragmentFactory over the component's selfComponent field, with
 * nothing cached between calls.
 */
package app.di;

import javax.inject.Provider;

public final class FolderListProvider implements Provider {
    public final AppComponent component;

    public FolderListProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        return new FoldersFragmentFactory(component.selfComponent);
    }
}
