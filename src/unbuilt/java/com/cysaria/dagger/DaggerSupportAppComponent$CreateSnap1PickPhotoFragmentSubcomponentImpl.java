/*
 * Injects a CreateSnap1PickPhotoFragment through ImageSelectorFragment_MembersInjector as well as
 * the DaggerFragment and BaseMvpFragment injectors, drawing shared objects from the parent
 * DaggerSupportAppComponent. On each inject call a new child-fragment injector and a new
 * ImageSelectorPresenterImpl are created here. The component supplies the event bus and prefs.
 * Four injections run in a fixed order, ending with the preferences.
 */
package com.cysaria.dagger;

import android.support.v4.app.Fragment;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.Drive2Logic;
import com.cysaria.images.selector.ImageSelectorFragment_MembersInjector;
import com.cysaria.images.selector.ImageSelectorPresenterImpl;
import com.cysaria.v3.ui.fragment.BaseMvpFragment_MembersInjector;
import com.cysaria.v3.ui.fragment.stages.CreateSnap1PickPhotoFragment;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;

import java.util.Collections;

final class DaggerSupportAppComponent$CreateSnap1PickPhotoFragmentSubcomponentImpl
        implements AndroidModule_CreateSnap1PickPhotoFragment$CreateSnap1PickPhotoFragmentSubcomponent {
    final DaggerSupportAppComponent component;

    DaggerSupportAppComponent$CreateSnap1PickPhotoFragmentSubcomponentImpl(DaggerSupportAppComponent component,
            DaggerSupportAppComponent$CreateSnap1PickPhotoFragmentSubcomponentBuilder builder) {
        this.component = component;
    }

    /**
     * Combines the component's class-to-factory map with three empty maps into a Fragment
     * injector. A new one is made per call.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
        return DispatchingAndroidInjector_Factory.a(
                component.getMapOfClassOfAndProviderOfFactoryOf(),
                Collections.emptyMap(),
                Collections.emptyMap(),
                Collections.emptyMap());
    }

    /**
     * The image-selector presenter takes AuthLogic and Drive2Logic rather than PublishLogic. Both
     * are read from the component's providers each time a presenter is built.
     */
    private ImageSelectorPresenterImpl getImageSelectorPresenterImpl() {
        return new ImageSelectorPresenterImpl(
                (AuthLogic) component.provideAuthLogicProvider.get(),
                (Drive2Logic) component.provideDrive2LogicProvider.get());
    }

    @Override
    public void inject(CreateSnap1PickPhotoFragment fragment) {
        injectCreateSnap1PickPhotoFragment(fragment);
    }

    private CreateSnap1PickPhotoFragment injectCreateSnap1PickPhotoFragment(
            CreateSnap1PickPhotoFragment instance) {
        DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
        BaseMvpFragment_MembersInjector.injectEventBus(
                instance, component.provideEventBusProvider.get());
        // The presenter and prefs are set through ImageSelectorFragment_MembersInjector, not
        // through an injector named after CreateSnap1PickPhotoFragment.
        ImageSelectorFragment_MembersInjector.injectPresenter(instance, getImageSelectorPresenterImpl());
        ImageSelectorFragment_MembersInjector.injectPrefs(
                instance, component.providePrefsProvider.get());
        return instance;
    }
}
