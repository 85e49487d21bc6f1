/*
 * Injects a FeedTabFragment from the shared app component. inject delegates to
 * injectFeedTabFragment. It passes a fragment injector to DaggerFragment_MembersInjector.a, then
 * sets the EventBus, then sets a FeedTabPresenterImpl through FeedTabFragment_MembersInjector.
 * Unlike the child-tab fragments, this presenter also needs UpdateLogic.
 */
package com.cysaria.dagger;

import android.support.v4.app.Fragment;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.Drive2Logic;
import com.cysaria.domain.logic.UpdateLogic;
import com.cysaria.v3.mvp.presenter.impl.FeedTabPresenterImpl;
import com.cysaria.v3.ui.fragment.BaseMvpFragment_MembersInjector;
import com.cysaria.v3.ui.fragment.maintabs.FeedTabFragment;
import com.cysaria.v3.ui.fragment.maintabs.FeedTabFragment_MembersInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

final class DaggerAppComponent$FeedTabFragmentSubcomponentImpl implements AndroidModule_FeedTabFragment$FeedTabFragmentSubcomponent {
    /**
     * Parent component. Every provider and the class-to-factory map are read from it when a
     * fragment is injected.
     */
    final DaggerAppComponent appComponent;

    DaggerAppComponent$FeedTabFragmentSubcomponentImpl(DaggerAppComponent appComponentParam, DaggerAppComponent$FeedTabFragmentSubcomponentBuilder builder) {
        this.appComponent = appComponentParam;
    }

    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
        // Only the app component's class-to-factory map is passed. The other three arguments are
        // empty maps.
        return DispatchingAndroidInjector_Factory.a(this.appComponent.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private FeedTabPresenterImpl getFeedTabPresenterImpl() {
        // Builds a new presenter on each call from three providers: AuthLogic, Drive2Logic and
        // UpdateLogic. Each cast fails with ClassCastException if a provider returns another type.
        return new FeedTabPresenterImpl((AuthLogic)this.appComponent.provideAuthLogicProvider.get(), (Drive2Logic)this.appComponent.provideDrive2LogicProvider.get(), (UpdateLogic)this.appComponent.provideUpdateLogicProvider.get());
    }

    @Override
    public void inject(FeedTabFragment instance) {
        this.injectFeedTabFragment(instance);
    }

    private FeedTabFragment injectFeedTabFragment(FeedTabFragment instance) {
        // The fragment injector is built fresh for this call before any other field is set.
        DaggerFragment_MembersInjector.a(instance, this.getDispatchingAndroidInjectorOfFragment());
        BaseMvpFragment_MembersInjector.injectEventBus(instance, (EventBus)this.appComponent.provideEventBusProvider.get());
        FeedTabFragment_MembersInjector.injectPresenter(instance, this.getFeedTabPresenterImpl());
        // Returns the instance it was given, now with its fields set.
        return instance;
    }
}
