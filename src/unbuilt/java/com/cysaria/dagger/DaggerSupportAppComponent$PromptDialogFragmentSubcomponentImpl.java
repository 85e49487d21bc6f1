/*
 * Injects a PromptDialogFragment in a single step: the dialog members injector sets its
 * child-fragment injector. The injector is built from the stored parent component's
 * factory-provider map, and the component is used for nothing else.
 */
package com.cysaria.dagger;

import android.support.v4.app.Fragment;

import com.cysaria.v3.ui.dialog.PromptDialogFragment;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerDialogFragment_MembersInjector;

import java.util.Collections;

final class DaggerSupportAppComponent$PromptDialogFragmentSubcomponentImpl implements AndroidModule_PromptDialogFragment$PromptDialogFragmentSubcomponent {
    /**
     * Parent component that supplies only the factory-provider map here.
     */
    final DaggerSupportAppComponent component;

    @SuppressWarnings("unused")
    DaggerSupportAppComponent$PromptDialogFragmentSubcomponentImpl(DaggerSupportAppComponent daggerSupportAppComponent, DaggerSupportAppComponent$PromptDialogFragmentSubcomponentBuilder daggerSupportAppComponent$PromptDialogFragmentSubcomponentBuilder) {
        this.component = daggerSupportAppComponent;
    }

    /**
     * Constructs a separate injector per call, from the component's factory-provider map and three
     * empty maps.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
        return DispatchingAndroidInjector_Factory.a(component.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    @Override
    public void inject(PromptDialogFragment promptDialogFragment) {
        injectPromptDialogFragment(promptDialogFragment);
    }

    /**
     * The only member set is the child-fragment injector; the dialog itself is returned, and
     * inject drops it.
     */
    private PromptDialogFragment injectPromptDialogFragment(PromptDialogFragment promptDialogFragment) {
        DaggerDialogFragment_MembersInjector.injectChildFragmentInjector(promptDialogFragment, getDispatchingAndroidInjectorOfFragment());
        return promptDialogFragment;
    }
}
