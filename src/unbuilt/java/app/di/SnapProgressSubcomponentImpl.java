package app.di;

import com.cysaria.dagger.AndroidModule_SnapProgressFragment;
import com.cysaria.v3.ui.snap.progress.SnapProgressFragment;

/**
 * Injects a SnapProgressFragment with app-wide services only; it holds no state of its own.
 */
public final class SnapProgressSubcomponentImpl implements AndroidModule_SnapProgressFragment.SnapProgressFragmentSubcomponent {
    public final AppComponent component;

    public SnapProgressSubcomponentImpl(AppComponent component) {
        this.component = component;
    }

    @Override
    public final void inject(Object instance) {
        // Throws ClassCastException for any other type.
        SnapProgressFragment fragment = (SnapProgressFragment) instance;
        fragment.injector = component.createDispatchingInjector();
        fragment.eventBus = (A7.e_2) component.timeProvider.get();
        fragment.analytics = component.getAnalyticsManager();
        // resolved but not stored on the fragment
        InstallSourceHolder installSource = (InstallSourceHolder) component.installSourceProvider.get();
    }
}
