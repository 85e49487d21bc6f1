/*
 * Injects a SnapProgressFragment by setting its injector, event bus and analytics from the shared
 * AppComponent. The constructor stores only that component, so inject builds nothing of its own.
 */
package app.di;

import com.cysaria.dagger.AndroidModule_SnapProgressFragment;
import com.cysaria.v3.ui.snap.progress.SnapProgressFragment;
import org.greenrobot.eventbus.EventBus;

public final class SnapProgressSubcomponentImpl implements AndroidModule_SnapProgressFragment.SnapProgressFragmentSubcomponent {
    public final AppComponent component;

    public SnapProgressSubcomponentImpl(AppComponent component) {
        this.component = component;
    }

    @Override
    public final void inject(Object instance) {
        SnapProgressFragment fragment = (SnapProgressFragment) instance;
        fragment.injector = component.createDispatchingInjector();
        fragment.eventBus = (EventBus) component.appModuleSourceProvider.get();
        // Client info is requested after these assignments, so a failed cast there leaves the
        // three fields already set.
        fragment.analytics = component.getAnalyticsManager();
        // resolved but not stored on the fragment
        InstallSourceHolder installSource = (InstallSourceHolder) component.clientInfoProvider.get();
    }
}
