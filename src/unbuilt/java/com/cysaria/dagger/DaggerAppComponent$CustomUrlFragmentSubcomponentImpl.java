/*
 * Injects a CustomUrlFragment. inject hands the fragment to a private routine that assigns the
 * child-fragment dispatcher, the EventBus and a new CustomUrlPresenterImpl, which is built from
 * auth logic and Drive2 logic. All of these values come from the parent DaggerAppComponent.
 */
package com.cysaria.dagger;

import android.support.v4.app.Fragment;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.Drive2Logic;
import com.cysaria.v3.mvp.presenter.impl.CustomUrlPresenterImpl;
import com.cysaria.v3.ui.fragment.BaseMvpFragment_MembersInjector;
import com.cysaria.v3.ui.fragment.childtabs.CustomUrlFragment;
import com.cysaria.v3.ui.fragment.childtabs.CustomUrlFragment_MembersInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

final class DaggerAppComponent$CustomUrlFragmentSubcomponentImpl implements AndroidModule_CustomUrlFragment$CustomUrlFragmentSubcomponent {
    /**
     * Parent component from which every injected value is fetched.
     */
    final DaggerAppComponent appComponent;

    DaggerAppComponent$CustomUrlFragmentSubcomponentImpl(DaggerAppComponent appComponent, DaggerAppComponent$CustomUrlFragmentSubcomponentBuilder builder) {
        this.appComponent = appComponent;
    }

    @Override
    public void inject(CustomUrlFragment fragment) {
        injectCustomUrlFragment(fragment);
    }

    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
        // Wraps the parent's factory map and three empty maps into the dispatcher for this
        // fragment's children.
        return DispatchingAndroidInjector_Factory.a(this.appComponent.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private CustomUrlPresenterImpl getCustomUrlPresenterImpl() {
        // A new presenter is made per injection, pairing auth logic with Drive2 logic in the
        // constructor's argument order.
        return new CustomUrlPresenterImpl((AuthLogic) this.appComponent.provideAuthLogicProvider.get(), (Drive2Logic) this.appComponent.provideDrive2LogicProvider.get());
    }

    private CustomUrlFragment injectCustomUrlFragment(CustomUrlFragment instance) {
        DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
        BaseMvpFragment_MembersInjector.injectEventBus(instance, (EventBus) DaggerAppComponent$CustomUrlFragmentSubcomponentImpl.this.appComponent.provideEventBusProvider.get());
        CustomUrlFragment_MembersInjector.injectPresenter(instance, getCustomUrlPresenterImpl());
        return instance;
    }
}
