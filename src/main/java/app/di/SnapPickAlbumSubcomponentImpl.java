/*
 * Injects a SnapPickAlbumFragment. The constructor makes one LogicProvider over the component's
 * updateLogic, and inject sets the injector, event bus, analytics and content store, requesting
 * client info along the way.
 */
package app.di;

import com.cysaria.dagger.AndroidModule_SnapAlbumFragment;
import com.cysaria.v3.content.LogicProvider;
import com.cysaria.v3.ui.snap.album.SnapPickAlbumFragment;
import org.greenrobot.eventbus.EventBus;

public final class SnapPickAlbumSubcomponentImpl implements AndroidModule_SnapAlbumFragment.SnapPickAlbumFragmentSubcomponent {
    public final AppComponent component;
    public final LogicProvider updateContent;

    public SnapPickAlbumSubcomponentImpl(AppComponent component) {
        this.component = component;
        // Same LogicProvider class that AddContentDialogSubcomponentImpl uses, but with 1 instead
        // of 0 as the second argument.
        this.updateContent = new LogicProvider(component.updateLogic, 1);
    }

    @Override
    public final void inject(Object instance) {
        SnapPickAlbumFragment fragment = (SnapPickAlbumFragment) instance;
        fragment.injector = component.createDispatchingInjector();
        fragment.eventBus = (EventBus) component.appModuleSourceProvider.get();
        fragment.analytics = component.getAnalyticsManager();
        // resolved but not stored on the fragment
        InstallSourceHolder installSource = (InstallSourceHolder) component.clientInfoProvider.get();
        // Receives the constructor's LogicProvider cast to javax.inject.Provider, so each inject
        // on one subcomponent hands out the same object.
        fragment.contentStore = (javax.inject.Provider) updateContent;
    }
}
