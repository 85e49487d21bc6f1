/*
 * Builds injectors for SnapProgressFragment: create casts its argument and then returns a new
 * SnapProgressSubcomponentImpl over the shared AppComponent.
 */
package app.di;

import com.cysaria.dagger.AndroidModule_SnapProgressFragment;
import com.cysaria.v3.ui.snap.progress.SnapProgressFragment;
import dagger.android.AndroidInjector;

public final class SnapProgressFactory implements AndroidModule_SnapProgressFragment.SnapProgressFragmentSubcomponent.Factory {
    public final AppComponent component;

    public SnapProgressFactory(AppComponent component) { this.component = component; }

    @Override
    public final AndroidInjector create(Object instance) {
        ((SnapProgressFragment) instance).getClass();
        // Runs only after the cast passes, so a wrong type or null never reaches subcomponent
        // construction.
        return new SnapProgressSubcomponentImpl(component);
    }
}
