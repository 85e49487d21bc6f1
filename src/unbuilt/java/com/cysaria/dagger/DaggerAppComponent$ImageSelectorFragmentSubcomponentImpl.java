/*
 * Injects an ImageSelectorFragment in four ordered steps from the shared app component.
 * injectImageSelectorFragment passes a fragment injector to DaggerFragment_MembersInjector.a and
 * sets the EventBus through BaseMvpFragment_MembersInjector. It then sets a new
 * ImageSelectorPresenterImpl and finally Prefs, both through
 * ImageSelectorFragment_MembersInjector. It uses the same presenter type as the activity injected
 * in ImageSelectorActivity's subcomponent, but builds a separate instance.
 */
package com.cysaria.dagger;

import android.support.v4.app.Fragment;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.Drive2Logic;
import com.cysaria.domain.prefs.Prefs;
import com.cysaria.images.selector.ImageSelectorFragment;
import com.cysaria.images.selector.ImageSelectorFragment_MembersInjector;
import com.cysaria.images.selector.ImageSelectorPresenterImpl;
import com.cysaria.v3.ui.fragment.BaseMvpFragment_MembersInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

final class DaggerAppComponent$ImageSelectorFragmentSubcomponentImpl implements AndroidModule_ImageSelectorFragment$ImageSelectorFragmentSubcomponent {
    /**
     * Parent component. All providers and the class-to-factory map are read from it at injection
     * time.
     */
    final DaggerAppComponent appComponent;

    DaggerAppComponent$ImageSelectorFragmentSubcomponentImpl(DaggerAppComponent appComponentParam, DaggerAppComponent$ImageSelectorFragmentSubcomponentBuilder builder) {
        this.appComponent = appComponentParam;
    }

    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
        // Only the app component's class-to-factory map is passed. The other three arguments are
        // empty maps.
        return DispatchingAndroidInjector_Factory.a(this.appComponent.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private ImageSelectorPresenterImpl getImageSelectorPresenterImpl() {
        // Builds a new presenter on every call, made from the AuthLogic and Drive2Logic providers.
        return new ImageSelectorPresenterImpl((AuthLogic)this.appComponent.provideAuthLogicProvider.get(), (Drive2Logic)this.appComponent.provideDrive2LogicProvider.get());
    }

    @Override
    public void inject(ImageSelectorFragment instance) {
        this.injectImageSelectorFragment(instance);
    }

    private ImageSelectorFragment injectImageSelectorFragment(ImageSelectorFragment instance) {
        DaggerFragment_MembersInjector.a(instance, this.getDispatchingAndroidInjectorOfFragment());
        BaseMvpFragment_MembersInjector.injectEventBus(instance, (EventBus)this.appComponent.provideEventBusProvider.get());
        // The presenter goes through injectMvpPresenter, not the injectPresenter method used by
        // the tab fragments.
        ImageSelectorFragment_MembersInjector.injectMvpPresenter(instance, this.getImageSelectorPresenterImpl());
        // Prefs is set last, after the presenter. The value is cast from the provider and fails
        // with ClassCastException if it has another type.
        ImageSelectorFragment_MembersInjector.injectPrefs(instance, (Prefs)this.appComponent.providePrefsProvider.get());
        // Returns the same fragment it received, with its fields now set.
        return instance;
    }
}
