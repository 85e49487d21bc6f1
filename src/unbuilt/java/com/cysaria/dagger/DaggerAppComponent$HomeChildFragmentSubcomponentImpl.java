/*
 * Injects a HomeChildFragment with the same three steps used for FeedChildFragment, all taken from
 * the shared app component. injectHomeChildFragment passes a fragment injector to
 * DaggerFragment_MembersInjector.a, then sets the EventBus, then sets a new CustomUrlPresenterImpl
 * through CustomUrlFragment_MembersInjector.
 */
package com.cysaria.dagger;

import android.support.v4.app.Fragment;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.Drive2Logic;
import com.cysaria.v3.mvp.presenter.impl.CustomUrlPresenterImpl;
import com.cysaria.v3.ui.fragment.BaseMvpFragment_MembersInjector;
import com.cysaria.v3.ui.fragment.childtabs.CustomUrlFragment_MembersInjector;
import com.cysaria.v3.ui.fragment.childtabs.HomeChildFragment;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

final class DaggerAppComponent$HomeChildFragmentSubcomponentImpl implements AndroidModule_HomeChildFragment$HomeChildFragmentSubcomponent {
    /**
     * Parent component. All providers and the class-to-factory map come from it.
     */
    final DaggerAppComponent appComponent;

    DaggerAppComponent$HomeChildFragmentSubcomponentImpl(DaggerAppComponent appComponentParam, DaggerAppComponent$HomeChildFragmentSubcomponentBuilder builder) {
        this.appComponent = appComponentParam;
    }

    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
        // Only the app component's class-to-factory map is passed. The other three arguments are
        // empty maps.
        return DispatchingAndroidInjector_Factory.a(this.appComponent.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private CustomUrlPresenterImpl getCustomUrlPresenterImpl() {
        // A new presenter is built on each call, so two injected fragments never share one. Its
        // AuthLogic and Drive2Logic come from the app component's providers.
        return new CustomUrlPresenterImpl((AuthLogic)this.appComponent.provideAuthLogicProvider.get(), (Drive2Logic)this.appComponent.provideDrive2LogicProvider.get());
    }

    @Override
    public void inject(HomeChildFragment instance) {
        this.injectHomeChildFragment(instance);
    }

    private HomeChildFragment injectHomeChildFragment(HomeChildFragment instance) {
        // The injector is built fresh here for this one call.
        DaggerFragment_MembersInjector.a(instance, this.getDispatchingAndroidInjectorOfFragment());
        BaseMvpFragment_MembersInjector.injectEventBus(instance, (EventBus)this.appComponent.provideEventBusProvider.get());
        CustomUrlFragment_MembersInjector.injectPresenter(instance, this.getCustomUrlPresenterImpl());
        // Returns the same object it received, with its fields now set.
        return instance;
    }
}
