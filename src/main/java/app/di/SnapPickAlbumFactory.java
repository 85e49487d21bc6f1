/*
 * Builds injectors for SnapPickAlbumFragment: create casts its argument and then returns a new
 * SnapPickAlbumSubcomponentImpl over the shared AppComponent.
 */
package app.di;

import com.cysaria.dagger.AndroidModule_SnapAlbumFragment;
import com.cysaria.v3.ui.snap.album.SnapPickAlbumFragment;
import dagger.android.AndroidInjector;

public final class SnapPickAlbumFactory implements AndroidModule_SnapAlbumFragment.SnapPickAlbumFragmentSubcomponent.Factory {
    public final AppComponent component;

    public SnapPickAlbumFactory(AppComponent component) { this.component = component; }

    @Override
    public final AndroidInjector create(Object instance) {
        ((SnapPickAlbumFragment) instance).getClass();
        // Runs only after the cast passes; a wrong type or null fails before any subcomponent
        // exists.
        return new SnapPickAlbumSubcomponentImpl(component);
    }
}
