/*
 * Injects a SearchFragment. injectSearchFragment sets a Fragment injector, the EventBus and a
 * presenter, in that order. The EventBus comes from the parent component's provider, while helper
 * methods supply the injector and a CustomUrlPresenterImpl. Unlike the activity subcomponents, it
 * passes only one Fragment injector, its own.
 */
package com.cysaria.dagger;

import android.support.v4.app.Fragment;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.Drive2Logic;
import com.cysaria.v3.mvp.presenter.impl.CustomUrlPresenterImpl;
import com.cysaria.v3.ui.fragment.BaseMvpFragment_MembersInjector;
import com.cysaria.v3.ui.fragment.childtabs.CustomUrlFragment_MembersInjector;
import com.cysaria.v3.ui.fragment.maintabs.SearchFragment;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

final class DaggerAppComponent$SearchFragmentSubcomponentImpl
        implements AndroidModule_SearchFragment$SearchFragmentSubcomponent {
    final DaggerAppComponent component;

    DaggerAppComponent$SearchFragmentSubcomponentImpl(
            DaggerAppComponent component,
            DaggerAppComponent$SearchFragmentSubcomponentBuilder builder) {
        this.component = component;
    }

    @Override
    public void inject(SearchFragment fragment) {
        injectSearchFragment(fragment);
    }

    private SearchFragment injectSearchFragment(SearchFragment instance) {
        DaggerFragment_MembersInjector.a(instance, getDispatchingAndroidInjectorOfFragment());
        BaseMvpFragment_MembersInjector.injectEventBus(instance, (EventBus) component.provideEventBusProvider.get());
        // The presenter is a CustomUrlPresenterImpl and is set through
        // CustomUrlFragment_MembersInjector.injectPresenter.
        CustomUrlFragment_MembersInjector.injectPresenter(instance, getCustomUrlPresenterImpl());
        return instance;
    }

    /**
     * Obtained from the factory on each injection, given the map from
     * component.getMapOfClassOfAndProviderOfFactoryOf and three empty maps.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
        return DispatchingAndroidInjector_Factory.a(component.getMapOfClassOfAndProviderOfFactoryOf(),
                Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    /**
     * A new CustomUrlPresenterImpl per injection, built from the parent's AuthLogic and
     * Drive2Logic providers.
     */
    private CustomUrlPresenterImpl getCustomUrlPresenterImpl() {
        return new CustomUrlPresenterImpl((AuthLogic) component.provideAuthLogicProvider.get(),
                (Drive2Logic) component.provideDrive2LogicProvider.get());
    }
}
