/*
 * Injects a CreateSnap3PickAlbumFragment with the parent component's bindings. inject delegates to
 * a private routine, which assigns a child-fragment injector, the EventBus and a new
 * CreateSnap3PresenterImpl in that order. The parent DaggerAppComponent is the only state shared
 * between these methods.
 */
package com.cysaria.dagger;

import android.support.v4.app.Fragment;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.UpdateLogic;
import com.cysaria.v3.mvp.presenter.impl.CreateSnap3PresenterImpl;
import com.cysaria.v3.ui.fragment.BaseMvpFragment_MembersInjector;
import com.cysaria.v3.ui.fragment.stages.CreateSnap3PickAlbumFragment;
import com.cysaria.v3.ui.fragment.stages.CreateSnap3PickAlbumFragment_MembersInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

final class DaggerAppComponent$CreateSnap3PickAlbumFragmentSubcomponentImpl implements AndroidModule_CreateSnap3PickAlbumFragment$CreateSnap3PickAlbumFragmentSubcomponent {
    /**
     * Source of every provider and of the fragment-factory map used below; it is fixed at
     * construction.
     */
    final DaggerAppComponent appComponent;

    DaggerAppComponent$CreateSnap3PickAlbumFragmentSubcomponentImpl(DaggerAppComponent appComponent, DaggerAppComponent$CreateSnap3PickAlbumFragmentSubcomponentBuilder builder) {
        this.appComponent = appComponent;
    }

    @Override
    public void inject(CreateSnap3PickAlbumFragment fragment) {
        injectCreateSnap3PickAlbumFragment(fragment);
    }

    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
        // Combines the parent's fragment-factory map with three empty maps through the factory
        // method, producing the dispatcher that this fragment uses for its child fragments.
        return DispatchingAndroidInjector_Factory.a(this.appComponent.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private CreateSnap3PresenterImpl getCreateSnap3PresenterImpl() {
        // Unlike the edit-photo step, this presenter takes only auth and update logic, and a new
        // instance is created on each call.
        return new CreateSnap3PresenterImpl((AuthLogic) this.appComponent.provideAuthLogicProvider.get(), (UpdateLogic) this.appComponent.provideUpdateLogicProvider.get());
    }

    private CreateSnap3PickAlbumFragment injectCreateSnap3PickAlbumFragment(CreateSnap3PickAlbumFragment instance) {
        DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
        BaseMvpFragment_MembersInjector.injectEventBus(instance, (EventBus) DaggerAppComponent$CreateSnap3PickAlbumFragmentSubcomponentImpl.this.appComponent.provideEventBusProvider.get());
        // The presenter is assigned last, so the injector and EventBus are already in place when
        // this call returns.
        CreateSnap3PickAlbumFragment_MembersInjector.injectPresenter(instance, getCreateSnap3PresenterImpl());
        return instance;
    }
}
