/*
 * Supplies a CreatePostOtherDetailsFragment with its injectors, event bus and presenter, all
 * resolved through the parent DaggerSupportAppComponent held in component. inject delegates to a
 * private method that performs the member injections one after another. The per-fragment objects
 * (the child injector and the CreatePostOtherDetailsPresenterImpl) are created again on every
 * call, while the event bus and logic objects come from whatever the component's providers return.
 */
package com.cysaria.dagger;

import android.support.v4.app.Fragment;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.PublishLogic;
import com.cysaria.v3.mvp.presenter.impl.CreatePostOtherDetailsPresenterImpl;
import com.cysaria.v3.ui.fragment.BaseMvpFragment_MembersInjector;
import com.cysaria.v3.ui.fragment.stages.CreatePostOtherDetailsFragment;
import com.cysaria.v3.ui.fragment.stages.CreatePostOtherDetailsFragment_MembersInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;

import java.util.Collections;

final class DaggerSupportAppComponent$CreatePostOtherDetailsFragmentSubcomponentImpl
        implements AndroidModule_CreatePost4OtherDetailsFragment$CreatePostOtherDetailsFragmentSubcomponent {
    final DaggerSupportAppComponent component;

    DaggerSupportAppComponent$CreatePostOtherDetailsFragmentSubcomponentImpl(DaggerSupportAppComponent component,
            DaggerSupportAppComponent$CreatePostOtherDetailsFragmentSubcomponentBuilder builder) {
        this.component = component;
    }

    /**
     * Builds a Fragment injector from the component's class-to-factory map plus three empty maps.
     * It is created anew each time this is called.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
        return DispatchingAndroidInjector_Factory.a(
                component.getMapOfClassOfAndProviderOfFactoryOf(),
                Collections.emptyMap(),
                Collections.emptyMap(),
                Collections.emptyMap());
    }

    /**
     * Constructs a new presenter per call, passing AuthLogic then PublishLogic from the
     * component's providers in that order.
     */
    private CreatePostOtherDetailsPresenterImpl getCreatePostOtherDetailsPresenterImpl() {
        return new CreatePostOtherDetailsPresenterImpl(
                (AuthLogic) component.provideAuthLogicProvider.get(),
                (PublishLogic) component.providePublishLogicProvider.get());
    }

    @Override
    public void inject(CreatePostOtherDetailsFragment fragment) {
        injectCreatePostOtherDetailsFragment(fragment);
    }

    private CreatePostOtherDetailsFragment injectCreatePostOtherDetailsFragment(
            CreatePostOtherDetailsFragment instance) {
        // The steps go from DaggerFragment's child injector to BaseMvpFragment's event bus to this
        // fragment's presenter. The given instance is returned unchanged in identity.
        DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
        BaseMvpFragment_MembersInjector.injectEventBus(
                instance, component.provideEventBusProvider.get());
        CreatePostOtherDetailsFragment_MembersInjector.injectPresenter(
                instance, getCreatePostOtherDetailsPresenterImpl());
        return instance;
    }
}
