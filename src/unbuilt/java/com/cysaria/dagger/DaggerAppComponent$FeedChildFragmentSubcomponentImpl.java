/*
 * Injects a FeedChildFragment in three ordered steps, taking every dependency from the shared app
 * component. inject delegates to injectFeedChildFragment. It first passes a fragment injector from
 * getDispatchingAndroidInjectorOfFragment to DaggerFragment_MembersInjector.a. It then sets the
 * EventBus through BaseMvpFragment_MembersInjector. Last, it sets a fresh CustomUrlPresenterImpl
 * through CustomUrlFragment_MembersInjector.
 */
package com.cysaria.dagger;

import android.support.v4.app.Fragment;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.Drive2Logic;
import com.cysaria.v3.mvp.presenter.impl.CustomUrlPresenterImpl;
import com.cysaria.v3.ui.fragment.BaseMvpFragment_MembersInjector;
import com.cysaria.v3.ui.fragment.childtabs.CustomUrlFragment_MembersInjector;
import com.cysaria.v3.ui.fragment.childtabs.FeedChildFragment;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

final class DaggerAppComponent$FeedChildFragmentSubcomponentImpl implements AndroidModule_FeedChildFragment$FeedChildFragmentSubcomponent {
    /**
     * Parent component. The providers and the class-to-factory map are all read from it at
     * injection time.
     */
    final DaggerAppComponent appComponent;

    DaggerAppComponent$FeedChildFragmentSubcomponentImpl(DaggerAppComponent appComponentParam, DaggerAppComponent$FeedChildFragmentSubcomponentBuilder builder) {
        this.appComponent = appComponentParam;
    }

    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
        // Only the app component's class-to-factory map is passed. The other three arguments are
        // empty maps.
        return DispatchingAndroidInjector_Factory.a(this.appComponent.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private CustomUrlPresenterImpl getCustomUrlPresenterImpl() {
        // Builds a new presenter on every call, so each injected fragment gets its own instance,
        // made from the AuthLogic and Drive2Logic providers.
        return new CustomUrlPresenterImpl((AuthLogic)this.appComponent.provideAuthLogicProvider.get(), (Drive2Logic)this.appComponent.provideDrive2LogicProvider.get());
    }

    @Override
    public void inject(FeedChildFragment instance) {
        this.injectFeedChildFragment(instance);
    }

    private FeedChildFragment injectFeedChildFragment(FeedChildFragment instance) {
        // The injector is built fresh here for this one call.
        DaggerFragment_MembersInjector.a(instance, this.getDispatchingAndroidInjectorOfFragment());
        BaseMvpFragment_MembersInjector.injectEventBus(instance, (EventBus)this.appComponent.provideEventBusProvider.get());
        CustomUrlFragment_MembersInjector.injectPresenter(instance, this.getCustomUrlPresenterImpl());
        // Returns the same object it received, with its fields now set.
        return instance;
    }
}
