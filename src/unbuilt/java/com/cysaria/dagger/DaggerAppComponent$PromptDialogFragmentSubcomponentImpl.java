/*
 * Injects a PromptDialogFragment. inject forwards to injectPromptDialogFragment, which hands the
 * fragment a DispatchingAndroidInjector of Fragment obtained from the factory. Of the constructor
 * arguments, only the parent component is kept.
 */
package com.cysaria.dagger;

import android.support.v4.app.Fragment;

import com.cysaria.v3.ui.dialog.PromptDialogFragment;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerDialogFragment_MembersInjector;

import java.util.Collections;

final class DaggerAppComponent$PromptDialogFragmentSubcomponentImpl
        implements AndroidModule_PromptDialogFragment$PromptDialogFragmentSubcomponent {
    final DaggerAppComponent component;

    DaggerAppComponent$PromptDialogFragmentSubcomponentImpl(
            DaggerAppComponent component,
            DaggerAppComponent$PromptDialogFragmentSubcomponentBuilder builder) {
        this.component = component;
    }

    @Override
    public void inject(PromptDialogFragment fragment) {
        injectPromptDialogFragment(fragment);
    }

    /**
     * Returns the instance it was given; inject discards that result.
     */
    private PromptDialogFragment injectPromptDialogFragment(PromptDialogFragment instance) {
        DaggerDialogFragment_MembersInjector.a(instance, getDispatchingAndroidInjectorOfFragment());
        return instance;
    }

    /**
     * Asked for anew on each injection. The factory receives the map from
     * component.getMapOfClassOfAndProviderOfFactoryOf plus three empty maps.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
        return DispatchingAndroidInjector_Factory.a(component.getMapOfClassOfAndProviderOfFactoryOf(),
                Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }
}
