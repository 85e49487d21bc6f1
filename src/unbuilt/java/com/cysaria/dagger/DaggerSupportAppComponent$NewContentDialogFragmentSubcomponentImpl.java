/*
 * Injects a NewContentDialogFragment from the parent component. Unlike the tab and child
 * fragments, it goes through the dialog members injector and sets no event bus or presenter. It
 * sets only a child-fragment injector, then the value from the component's update-logic provider.
 */
package com.cysaria.dagger;

import android.support.v4.app.Fragment;

import com.cysaria.v3.ui.dialog.NewContentDialogFragment;
import com.cysaria.v3.ui.dialog.NewContentDialogFragment_MembersInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerDialogFragment_MembersInjector;

import java.util.Collections;

final class DaggerSupportAppComponent$NewContentDialogFragmentSubcomponentImpl implements AndroidModule_NewContentDialogFragment$NewContentDialogFragmentSubcomponent {
    /**
     * Parent component that supplies the factory-provider map and the update-logic provider; the
     * only state kept here.
     */
    final DaggerSupportAppComponent component;

    @SuppressWarnings("unused")
    DaggerSupportAppComponent$NewContentDialogFragmentSubcomponentImpl(DaggerSupportAppComponent daggerSupportAppComponent, DaggerSupportAppComponent$NewContentDialogFragmentSubcomponentBuilder daggerSupportAppComponent$NewContentDialogFragmentSubcomponentBuilder) {
        this.component = daggerSupportAppComponent;
    }

    /**
     * Creates a separate injector for each call from the component's factory-provider map plus
     * three empty maps.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
        return DispatchingAndroidInjector_Factory.a(component.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    @Override
    public void inject(NewContentDialogFragment newContentDialogFragment) {
        injectNewContentDialogFragment(newContentDialogFragment);
    }

    /**
     * Uses DaggerDialogFragment_MembersInjector rather than the fragment version, matching the
     * dialog base type; returns the same instance.
     */
    private NewContentDialogFragment injectNewContentDialogFragment(NewContentDialogFragment newContentDialogFragment) {
        DaggerDialogFragment_MembersInjector.injectChildFragmentInjector(newContentDialogFragment, getDispatchingAndroidInjectorOfFragment());
        // The update-logic value is fetched from the provider at injection time, not when this
        // subcomponent is built.
        NewContentDialogFragment_MembersInjector.injectUpdateLogic(newContentDialogFragment, component.provideUpdateLogicProvider
                .get());
        return newContentDialogFragment;
    }
}
