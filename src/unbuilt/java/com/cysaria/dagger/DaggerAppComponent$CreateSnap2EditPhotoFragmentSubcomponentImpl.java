/*
 * Injects a CreateSnap2EditPhotoFragment. inject passes the fragment to a private routine that
 * sets three members through generated members injectors: a child-fragment injector, an EventBus
 * and a freshly built CreateSnap2PresenterImpl. Every dependency is read from the enclosing
 * DaggerAppComponent, which is the only state this subcomponent keeps.
 */
package com.cysaria.dagger;

import android.support.v4.app.Fragment;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.PublishLogic;
import com.cysaria.domain.logic.UpdateLogic;
import com.cysaria.v3.mvp.presenter.impl.CreateSnap2PresenterImpl;
import com.cysaria.v3.ui.fragment.BaseMvpFragment_MembersInjector;
import com.cysaria.v3.ui.fragment.stages.CreateSnap2EditPhotoFragment;
import com.cysaria.v3.ui.fragment.stages.CreateSnap2EditPhotoFragment_MembersInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

final class DaggerAppComponent$CreateSnap2EditPhotoFragmentSubcomponentImpl implements AndroidModule_CreateSnap2EditPhotoFragment$CreateSnap2EditPhotoFragmentSubcomponent {
    /**
     * Parent component whose providers and fragment-factory map supply every value injected here;
     * it is assigned once in the constructor.
     */
    final DaggerAppComponent appComponent;

    DaggerAppComponent$CreateSnap2EditPhotoFragmentSubcomponentImpl(DaggerAppComponent appComponent, DaggerAppComponent$CreateSnap2EditPhotoFragmentSubcomponentBuilder builder) {
        this.appComponent = appComponent;
    }

    @Override
    public void inject(CreateSnap2EditPhotoFragment fragment) {
        injectCreateSnap2EditPhotoFragment(fragment);
    }

    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
        // Hands the parent's class-to-factory-provider map, followed by three empty maps, to the
        // factory method and returns the resulting injector for the fragment's own child
        // fragments.
        return DispatchingAndroidInjector_Factory.a(this.appComponent.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private CreateSnap2EditPhotoFragment injectCreateSnap2EditPhotoFragment(CreateSnap2EditPhotoFragment instance) {
        DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
        // The cast narrows the provider's result to EventBus, so a binding of another type would
        // fail here with a ClassCastException during injection.
        BaseMvpFragment_MembersInjector.injectEventBus(instance, (EventBus) DaggerAppComponent$CreateSnap2EditPhotoFragmentSubcomponentImpl.this.appComponent.provideEventBusProvider.get());
        CreateSnap2EditPhotoFragment_MembersInjector.injectMvpPresenter(instance, getCreateSnap2PresenterImpl());
        return instance;
    }

    private CreateSnap2PresenterImpl getCreateSnap2PresenterImpl() {
        // Builds a new presenter on every injection, passing auth, update and publish logic from
        // the parent's providers in the constructor's argument order.
        return new CreateSnap2PresenterImpl((AuthLogic) this.appComponent.provideAuthLogicProvider.get(), (UpdateLogic) this.appComponent.provideUpdateLogicProvider.get(), (PublishLogic) this.appComponent.providePublishLogicProvider.get());
    }
}
