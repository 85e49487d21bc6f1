/*
 * Injects a HomeTabFragment from the shared app component. injectHomeTabFragment passes a fragment
 * injector to DaggerFragment_MembersInjector.a, then sets the EventBus, then sets a
 * HomeTabPresenterImpl through HomeTabFragment_MembersInjector. The presenter is built from three
 * logic providers, including UpdateLogic.
 */
package com.cysaria.dagger;

import android.support.v4.app.Fragment;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.Drive2Logic;
import com.cysaria.domain.logic.UpdateLogic;
import com.cysaria.v3.mvp.presenter.impl.HomeTabPresenterImpl;
import com.cysaria.v3.ui.fragment.BaseMvpFragment_MembersInjector;
import com.cysaria.v3.ui.fragment.maintabs.HomeTabFragment;
import com.cysaria.v3.ui.fragment.maintabs.HomeTabFragment_MembersInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

final class DaggerAppComponent$HomeTabFragmentSubcomponentImpl implements AndroidModule_HomeTabFragment$HomeTabFragmentSubcomponent {
    /**
     * Parent component. Every provider and the class-to-factory map are read from it when a
     * fragment is injected.
     */
    final DaggerAppComponent appComponent;

    DaggerAppComponent$HomeTabFragmentSubcomponentImpl(DaggerAppComponent appComponentParam, DaggerAppComponent$HomeTabFragmentSubcomponentBuilder builder) {
        this.appComponent = appComponentParam;
    }

    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
        // Only the app component's class-to-factory map is passed. The other three arguments are
        // empty maps.
        return DispatchingAndroidInjector_Factory.a(this.appComponent.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private HomeTabPresenterImpl getHomeTabPresenterImpl() {
        // Builds a new presenter on each call from the AuthLogic, Drive2Logic and UpdateLogic
        // providers. Each value is cast, so a provider returning another type fails here with
        // ClassCastException.
        return new HomeTabPresenterImpl((AuthLogic)this.appComponent.provideAuthLogicProvider.get(), (Drive2Logic)this.appComponent.provideDrive2LogicProvider.get(), (UpdateLogic)this.appComponent.provideUpdateLogicProvider.get());
    }

    @Override
    public void inject(HomeTabFragment instance) {
        this.injectHomeTabFragment(instance);
    }

    private HomeTabFragment injectHomeTabFragment(HomeTabFragment instance) {
        // The fragment injector is built fresh for this call before any other field is set.
        DaggerFragment_MembersInjector.a(instance, this.getDispatchingAndroidInjectorOfFragment());
        BaseMvpFragment_MembersInjector.injectEventBus(instance, (EventBus)this.appComponent.provideEventBusProvider.get());
        HomeTabFragment_MembersInjector.injectPresenter(instance, this.getHomeTabPresenterImpl());
        // Returns the instance it was given, with its fields now set.
        return instance;
    }
}
