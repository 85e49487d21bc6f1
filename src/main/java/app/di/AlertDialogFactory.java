/*
 * Builds injectors for ConfirmDialogFragment: create casts its argument, which fails with
 * ClassCastException on another type or NullPointerException on null, then returns a new
 * AlertDialogSubcomponentImpl.
 */
package app.di;

import app.pickers.ConfirmDialogFragment;
import com.cysaria.dagger.AndroidModule_AlertDialogFragment;
import dagger.android.AndroidInjector;

public final class AlertDialogFactory implements AndroidModule_AlertDialogFragment.AlertDialogFragmentSubcomponent.Factory {
    public final AppComponent component;

    public AlertDialogFactory(AppComponent component) { this.component = component; }

    @Override
    public final AndroidInjector create(Object instance) {
        ((ConfirmDialogFragment) instance).getClass();
        return new AlertDialogSubcomponentImpl(component);
    }
}
