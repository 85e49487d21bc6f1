/*
 * Injects an OptionsDialogFragment with one step: setting its child-fragment injector through the
 * dialog members injector. No presenter, event bus or logic provider is involved, so only the
 * component's factory-provider map is used.
 */
package com.cysaria.dagger;

import android.support.v4.app.Fragment;

import com.cysaria.v3.ui.dialog.OptionsDialogFragment;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerDialogFragment_MembersInjector;

import java.util.Collections;

final class DaggerSupportAppComponent$OptionsDialogFragmentSubcomponentImpl implements AndroidModule_OptionsDialogFragment$OptionsDialogFragmentSubcomponent {
    /**
     * Parent component whose factory-provider map feeds the child-fragment injector.
     */
    final DaggerSupportAppComponent component;

    @SuppressWarnings("unused")
    DaggerSupportAppComponent$OptionsDialogFragmentSubcomponentImpl(DaggerSupportAppComponent daggerSupportAppComponent, DaggerSupportAppComponent$OptionsDialogFragmentSubcomponentBuilder daggerSupportAppComponent$OptionsDialogFragmentSubcomponentBuilder) {
        this.component = daggerSupportAppComponent;
    }

    /**
     * A new injector on each call, from the component's factory-provider map and three empty maps.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
        return DispatchingAndroidInjector_Factory.a(component.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    @Override
    public void inject(OptionsDialogFragment optionsDialogFragment) {
        injectOptionsDialogFragment(optionsDialogFragment);
    }

    /**
     * Sets the child-fragment injector and returns the same dialog; inject ignores the return
     * value.
     */
    private OptionsDialogFragment injectOptionsDialogFragment(OptionsDialogFragment optionsDialogFragment) {
        DaggerDialogFragment_MembersInjector.injectChildFragmentInjector(optionsDialogFragment, getDispatchingAndroidInjectorOfFragment());
        return optionsDialogFragment;
    }
}
