/*
 * Fills a MoreChildFragment's injectable members from a parent component. inject hands the
 * fragment to a private routine that sets three things in turn: a child-fragment injector, the
 * event bus and a new CustomUrlPresenterImpl. Every dependency comes from the component stored at
 * construction, and nothing else is kept, so each inject call builds fresh objects.
 */
package com.cysaria.dagger;

import android.support.v4.app.Fragment;

import com.cysaria.v3.mvp.presenter.impl.CustomUrlPresenterImpl;
import com.cysaria.v3.ui.fragment.BaseMvpFragment_MembersInjector;
import com.cysaria.v3.ui.fragment.childtabs.CustomUrlFragment_MembersInjector;
import com.cysaria.v3.ui.fragment.childtabs.MoreChildFragment;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;

import java.util.Collections;

final class DaggerSupportAppComponent$MoreChildFragmentSubcomponentImpl implements AndroidModule_MoreChildFragment$MoreChildFragmentSubcomponent {
    /**
     * Parent component that supplies the factory-provider map and the auth, Drive2, and event bus
     * providers used below.
     */
    final DaggerSupportAppComponent component;

    @SuppressWarnings("unused")
    DaggerSupportAppComponent$MoreChildFragmentSubcomponentImpl(DaggerSupportAppComponent daggerSupportAppComponent, DaggerSupportAppComponent$MoreChildFragmentSubcomponentBuilder daggerSupportAppComponent$MoreChildFragmentSubcomponentBuilder) {
        this.component = daggerSupportAppComponent;
    }

    /**
     * Builds a new injector on each call from the component's factory-provider map plus three
     * empty maps.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
        return DispatchingAndroidInjector_Factory.a(component.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    /**
     * Takes one value from each provider and wraps them in a new presenter, so two injections
     * never get the same presenter object.
     */
    private CustomUrlPresenterImpl getCustomUrlPresenterImpl() {
        return new CustomUrlPresenterImpl(component.provideAuthLogicProvider
                .get(), component.provideDrive2LogicProvider
                .get());
    }

    @Override
    public void inject(MoreChildFragment moreChildFragment) {
        injectMoreChildFragment(moreChildFragment);
    }

    /**
     * The same fragment comes back after all three members are set; inject ignores it.
     */
    private MoreChildFragment injectMoreChildFragment(MoreChildFragment moreChildFragment) {
        DaggerFragment_MembersInjector.injectChildFragmentInjector(moreChildFragment, getDispatchingAndroidInjectorOfFragment());
        BaseMvpFragment_MembersInjector.injectEventBus(moreChildFragment, component.provideEventBusProvider
                .get());
        CustomUrlFragment_MembersInjector.injectPresenter(moreChildFragment, getCustomUrlPresenterImpl());
        return moreChildFragment;
    }
}
