/*
 * Injects a ConfirmDialogFragment. inject casts the argument, so any other type throws
 * ClassCastException, and sets only the fragment's injector from
 * component.createDispatchingInjector().
 */
package app.di;

import app.pickers.ConfirmDialogFragment;
import com.cysaria.dagger.AndroidModule_AlertDialogFragment;

public final class AlertDialogSubcomponentImpl implements AndroidModule_AlertDialogFragment.AlertDialogFragmentSubcomponent {
    public final AppComponent component;

    public AlertDialogSubcomponentImpl(AppComponent component) {
        this.component = component;
    }

    @Override
    public final void inject(Object instance) {
        ConfirmDialogFragment fragment = (ConfirmDialogFragment) instance;
        fragment.injector = component.createDispatchingInjector();
    }
}
