/*
 * Injects an ImageSelectorActivity in five ordered steps, taking its dependencies from the shared
 * app component. injectImageSelectorActivity first makes two
 * DaggerAppCompatActivity_MembersInjector calls, a and b. Call a gets an injector built here, and
 * call b gets one from the app component. It then sets the EventBus through
 * BaseActivity_MembersInjector and Prefs through DriveActivity_MembersInjector. Last, it sets a
 * new ImageSelectorPresenterImpl.
 */
package com.cysaria.dagger;

import android.support.v4.app.Fragment;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.Drive2Logic;
import com.cysaria.domain.prefs.Prefs;
import com.cysaria.images.selector.ImageSelectorActivity;
import com.cysaria.images.selector.ImageSelectorActivity_MembersInjector;
import com.cysaria.images.selector.ImageSelectorPresenterImpl;
import com.cysaria.v3.ui.activity.BaseActivity_MembersInjector;
import com.cysaria.v3.ui.activity.DriveActivity_MembersInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

final class DaggerAppComponent$ImageSelectorActivitySubcomponentImpl implements AndroidModule_ImageSelectorActivity$ImageSelectorActivitySubcomponent {
    /**
     * Parent component. Providers, the class-to-factory map and the second fragment injector all
     * come from it.
     */
    final DaggerAppComponent appComponent;

    DaggerAppComponent$ImageSelectorActivitySubcomponentImpl(DaggerAppComponent appComponentParam, DaggerAppComponent$ImageSelectorActivitySubcomponentBuilder builder) {
        this.appComponent = appComponentParam;
    }

    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
        // Only the app component's class-to-factory map is passed. The other three arguments are
        // empty maps.
        return DispatchingAndroidInjector_Factory.a(this.appComponent.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private ImageSelectorPresenterImpl getImageSelectorPresenterImpl() {
        // A new presenter is built on each call from the AuthLogic and Drive2Logic providers.
        return new ImageSelectorPresenterImpl((AuthLogic)this.appComponent.provideAuthLogicProvider.get(), (Drive2Logic)this.appComponent.provideDrive2LogicProvider.get());
    }

    @Override
    public void inject(ImageSelectorActivity instance) {
        this.injectImageSelectorActivity(instance);
    }

    private ImageSelectorActivity injectImageSelectorActivity(ImageSelectorActivity instance) {
        // The two calls receive different injector objects. This one is built locally, while the
        // next one is obtained from the app component's own
        // getDispatchingAndroidInjectorOfFragment.
        DaggerAppCompatActivity_MembersInjector.a(instance, this.getDispatchingAndroidInjectorOfFragment());
        DaggerAppCompatActivity_MembersInjector.b(instance, this.appComponent.getDispatchingAndroidInjectorOfFragment());
        BaseActivity_MembersInjector.injectEventBus(instance, (EventBus)this.appComponent.provideEventBusProvider.get());
        // The Prefs value is set through the DriveActivity injector, not through an
        // ImageSelectorActivity one.
        DriveActivity_MembersInjector.injectPrefs(instance, (Prefs)this.appComponent.providePrefsProvider.get());
        ImageSelectorActivity_MembersInjector.injectPresenter(instance, this.getImageSelectorPresenterImpl());
        // Returns the same activity it received, with its fields now set.
        return instance;
    }
}
