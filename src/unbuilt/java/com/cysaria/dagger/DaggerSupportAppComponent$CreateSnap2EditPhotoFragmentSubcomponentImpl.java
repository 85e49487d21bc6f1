/*
 * Supplies a CreateSnap2EditPhotoFragment with a child-fragment injector, the event bus and a
 * CreateSnap2PresenterImpl, all resolved through the parent DaggerSupportAppComponent. inject
 * forwards to a private method that performs the three injections and returns the fragment. The
 * injector and presenter are constructed anew on every call. The event bus and the three logic
 * objects come from the component's providers.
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

final class DaggerSupportAppComponent$CreateSnap2EditPhotoFragmentSubcomponentImpl
        implements AndroidModule_CreateSnap2EditPhotoFragment$CreateSnap2EditPhotoFragmentSubcomponent {
    final DaggerSupportAppComponent component;

    DaggerSupportAppComponent$CreateSnap2EditPhotoFragmentSubcomponentImpl(DaggerSupportAppComponent component,
            DaggerSupportAppComponent$CreateSnap2EditPhotoFragmentSubcomponentBuilder builder) {
        this.component = component;
    }

    /**
     * Builds a Fragment injector from the component's class-to-factory map and three empty maps.
     * It is created per call, not shared.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
        return DispatchingAndroidInjector_Factory.a(
                component.getMapOfClassOfAndProviderOfFactoryOf(),
                Collections.emptyMap(),
                Collections.emptyMap(),
                Collections.emptyMap());
    }

    /**
     * The constructor expects AuthLogic, UpdateLogic and PublishLogic in that order, matching the
     * three provider reads below.
     */
    private CreateSnap2PresenterImpl getCreateSnap2PresenterImpl() {
        return new CreateSnap2PresenterImpl(
                (AuthLogic) component.provideAuthLogicProvider.get(),
                (UpdateLogic) component.provideUpdateLogicProvider.get(),
                (PublishLogic) component.providePublishLogicProvider.get());
    }

    @Override
    public void inject(CreateSnap2EditPhotoFragment fragment) {
        injectCreateSnap2EditPhotoFragment(fragment);
    }

    private CreateSnap2EditPhotoFragment injectCreateSnap2EditPhotoFragment(
            CreateSnap2EditPhotoFragment instance) {
        // Injection goes from DaggerFragment's child injector to BaseMvpFragment's event bus and
        // then to this fragment's own presenter.
        DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
        BaseMvpFragment_MembersInjector.injectEventBus(
                instance, component.provideEventBusProvider.get());
        CreateSnap2EditPhotoFragment_MembersInjector.injectPresenter(
                instance, getCreateSnap2PresenterImpl());
        return instance;
    }
}
