/*
 * Performs member injection for a CreatePostTargetingFragment using objects from the parent
 * DaggerSupportAppComponent kept in component. Each inject call creates a new child-fragment
 * injector and a new CreatePostTargetingPresenterImpl. It hands these, together with the
 * component's event bus, to the fragment via three members injectors in a fixed order. No state is
 * kept between calls apart from the component reference.
 */
package com.cysaria.dagger;

import android.support.v4.app.Fragment;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.PublishLogic;
import com.cysaria.v3.mvp.presenter.impl.CreatePostTargetingPresenterImpl;
import com.cysaria.v3.ui.fragment.BaseMvpFragment_MembersInjector;
import com.cysaria.v3.ui.fragment.stages.CreatePostTargetingFragment;
import com.cysaria.v3.ui.fragment.stages.CreatePostTargetingFragment_MembersInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;

import java.util.Collections;

final class DaggerSupportAppComponent$CreatePostTargetingFragmentSubcomponentImpl
        implements AndroidModule_CreatePostAboutFragment$CreatePostTargetingFragmentSubcomponent {
    final DaggerSupportAppComponent component;

    DaggerSupportAppComponent$CreatePostTargetingFragmentSubcomponentImpl(DaggerSupportAppComponent component,
            DaggerSupportAppComponent$CreatePostTargetingFragmentSubcomponentBuilder builder) {
        this.component = component;
    }

    /**
     * Joins the component's class-to-factory map with three empty maps into a Fragment injector.
     * Nothing is cached, so each call returns a new one.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
        return DispatchingAndroidInjector_Factory.a(
                component.getMapOfClassOfAndProviderOfFactoryOf(),
                Collections.emptyMap(),
                Collections.emptyMap(),
                Collections.emptyMap());
    }

    /**
     * Constructs a new CreatePostTargetingPresenterImpl from AuthLogic and PublishLogic, supplied
     * in that order by the component's providers.
     */
    private CreatePostTargetingPresenterImpl getCreatePostTargetingPresenterImpl() {
        return new CreatePostTargetingPresenterImpl(
                (AuthLogic) component.provideAuthLogicProvider.get(),
                (PublishLogic) component.providePublishLogicProvider.get());
    }

    @Override
    public void inject(CreatePostTargetingFragment fragment) {
        injectCreatePostTargetingFragment(fragment);
    }

    private CreatePostTargetingFragment injectCreatePostTargetingFragment(
            CreatePostTargetingFragment instance) {
        // The child injector is injected first, then BaseMvpFragment's event bus, and last the
        // fragment's presenter. The same fragment object is returned.
        DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
        BaseMvpFragment_MembersInjector.injectEventBus(
                instance, component.provideEventBusProvider.get());
        CreatePostTargetingFragment_MembersInjector.injectPresenter(
                instance, getCreatePostTargetingPresenterImpl());
        return instance;
    }
}
