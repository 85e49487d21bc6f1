/*
 * Injects a MoreTabFragment using only the parent component stored at construction. It sets, in
 * this order, a child-fragment injector, the event bus and a new MoreTabPresenterImpl, then
 * returns the fragment. The structure matches the other fragment subcomponents; only the presenter
 * type and its members injector differ.
 */
package com.cysaria.dagger;

import android.support.v4.app.Fragment;

import com.cysaria.v3.mvp.presenter.impl.MoreTabPresenterImpl;
import com.cysaria.v3.ui.fragment.BaseMvpFragment_MembersInjector;
import com.cysaria.v3.ui.fragment.maintabs.MoreTabFragment;
import com.cysaria.v3.ui.fragment.maintabs.MoreTabFragment_MembersInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;

import java.util.Collections;

final class DaggerSupportAppComponent$MoreTabFragmentSubcomponentImpl implements AndroidModule_MoreTabFragment$MoreTabFragmentSubcomponent {
    /**
     * Source of the factory-provider map and of the auth, Drive2, and event bus providers; the
     * only field.
     */
    final DaggerSupportAppComponent component;

    @SuppressWarnings("unused")
    DaggerSupportAppComponent$MoreTabFragmentSubcomponentImpl(DaggerSupportAppComponent daggerSupportAppComponent, DaggerSupportAppComponent$MoreTabFragmentSubcomponentBuilder daggerSupportAppComponent$MoreTabFragmentSubcomponentBuilder) {
        this.component = daggerSupportAppComponent;
    }

    /**
     * Returns a newly built injector on every call, made from the component's factory-provider map
     * and three empty maps.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
        return DispatchingAndroidInjector_Factory.a(component.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    /**
     * The auth value and the Drive2 value are passed as the first and second constructor
     * arguments; each call creates a new presenter.
     */
    private MoreTabPresenterImpl getMoreTabPresenterImpl() {
        return new MoreTabPresenterImpl(component.provideAuthLogicProvider
                .get(), component.provideDrive2LogicProvider
                .get());
    }

    @Override
    public void inject(MoreTabFragment moreTabFragment) {
        injectMoreTabFragment(moreTabFragment);
    }

    /**
     * Because the presenter and the injector are built anew inside this method, injecting the same
     * fragment twice gives it different objects each time.
     */
    private MoreTabFragment injectMoreTabFragment(MoreTabFragment moreTabFragment) {
        DaggerFragment_MembersInjector.injectChildFragmentInjector(moreTabFragment, getDispatchingAndroidInjectorOfFragment());
        BaseMvpFragment_MembersInjector.injectEventBus(moreTabFragment, component.provideEventBusProvider
                .get());
        MoreTabFragment_MembersInjector.injectPresenter(moreTabFragment, getMoreTabPresenterImpl());
        return moreTabFragment;
    }
}
