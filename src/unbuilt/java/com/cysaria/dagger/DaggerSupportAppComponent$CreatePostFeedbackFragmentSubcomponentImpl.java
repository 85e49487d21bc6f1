/*
 * Injects a CreatePostFeedbackFragment with its dependencies, drawing each shared object from the
 * parent DaggerSupportAppComponent that it keeps. A call to inject builds a fresh child-fragment
 * injector and a fresh CreatePostFeedbackPresenterImpl. It then passes them, with the component's
 * event bus, to the fragment through three members injectors. Nothing is cached here, so every
 * inject call gives its fragment a presenter of its own.
 */
package com.cysaria.dagger;

import android.support.v4.app.Fragment;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.PublishLogic;
import com.cysaria.v3.mvp.presenter.impl.CreatePostFeedbackPresenterImpl;
import com.cysaria.v3.ui.fragment.BaseMvpFragment_MembersInjector;
import com.cysaria.v3.ui.fragment.stages.CreatePostFeedbackFragment;
import com.cysaria.v3.ui.fragment.stages.CreatePostFeedbackFragment_MembersInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

final class DaggerSupportAppComponent$CreatePostFeedbackFragmentSubcomponentImpl
        implements AndroidModule_CreatePost3FeedbackFragment$CreatePostFeedbackFragmentSubcomponent {
    final DaggerSupportAppComponent component;

    DaggerSupportAppComponent$CreatePostFeedbackFragmentSubcomponentImpl(DaggerSupportAppComponent component,
            DaggerSupportAppComponent$CreatePostFeedbackFragmentSubcomponentBuilder builder) {
        this.component = component;
    }

    /**
     * Combines the component's map of class-to-factory providers with three empty maps into a
     * Fragment injector. A new one is built on each call rather than shared between fragments.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
        return DispatchingAndroidInjector_Factory.a(
            component.getMapOfClassOfAndProviderOfFactoryOf(),
            Collections.emptyMap(),
            Collections.emptyMap(),
            Collections.emptyMap());
    }

    /**
     * AuthLogic is passed first and PublishLogic second, both taken from the component's providers
     * at call time.
     */
    private CreatePostFeedbackPresenterImpl getCreatePostFeedbackPresenterImpl() {
        return new CreatePostFeedbackPresenterImpl(
            (AuthLogic) component.provideAuthLogicProvider.get(),
            (PublishLogic) component.providePublishLogicProvider.get());
    }

    @Override
    public void inject(CreatePostFeedbackFragment fragment) {
        injectCreatePostFeedbackFragment(fragment);
    }

    private CreatePostFeedbackFragment injectCreatePostFeedbackFragment(
            CreatePostFeedbackFragment instance) {
        // Fills DaggerFragment's child injector first, then BaseMvpFragment's event bus, then the
        // fragment's own presenter. The method returns the same instance it was given.
        DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
        BaseMvpFragment_MembersInjector.injectEventBus(
                instance, (EventBus) component.provideEventBusProvider.get());
        CreatePostFeedbackFragment_MembersInjector.injectPresenter(instance, getCreatePostFeedbackPresenterImpl());
        return instance;
    }
}
