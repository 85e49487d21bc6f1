/*
 * Injects a RegistrationActivity. inject forwards to injectRegistrationActivity, which sets two
 * Fragment injectors, the EventBus, Prefs and a presenter. The EventBus and Prefs come from the
 * parent DaggerAppComponent's providers, while this subcomponent's helper methods supply its own
 * Fragment injector and the presenter.
 */
package com.cysaria.dagger;

import android.support.v4.app.Fragment;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.prefs.Prefs;
import com.cysaria.v3.mvp.presenter.impl.SimplePresenterImpl;
import com.cysaria.v3.ui.activity.BaseActivity_MembersInjector;
import com.cysaria.v3.ui.activity.DriveActivity_MembersInjector;
import com.cysaria.v3.ui.activity.RegistrationActivity;
import com.cysaria.v3.ui.activity.RegistrationActivity_MembersInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

final class DaggerAppComponent$RegistrationActivitySubcomponentImpl
        implements AndroidModule_RegistrationActivity$RegistrationActivitySubcomponent {
    final DaggerAppComponent component;

    DaggerAppComponent$RegistrationActivitySubcomponentImpl(
            DaggerAppComponent component,
            DaggerAppComponent$RegistrationActivitySubcomponentBuilder builder) {
        this.component = component;
    }

    @Override
    public void inject(RegistrationActivity activity) {
        injectRegistrationActivity(activity);
    }

    /**
     * Members are set in a fixed order: this subcomponent's Fragment injector and the parent's
     * one, then EventBus, Prefs and finally the presenter. A provider yielding the wrong type
     * throws ClassCastException at its cast, and the later members stay unset.
     */
    private RegistrationActivity injectRegistrationActivity(RegistrationActivity instance) {
        DaggerAppCompatActivity_MembersInjector.a(instance, getDispatchingAndroidInjectorOfFragment());
        DaggerAppCompatActivity_MembersInjector.b(instance, component.getDispatchingAndroidInjectorOfFragment());
        BaseActivity_MembersInjector.injectEventBus(instance, (EventBus) component.provideEventBusProvider.get());
        DriveActivity_MembersInjector.injectPrefs(instance, (Prefs) component.providePrefsProvider.get());
        RegistrationActivity_MembersInjector.injectMvpPresenter(instance, getSimplePresenterImpl());
        return instance;
    }

    /**
     * Separate from component.getDispatchingAndroidInjectorOfFragment. Here the factory is called
     * on each use with the map from component.getMapOfClassOfAndProviderOfFactoryOf and three
     * empty maps.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
        return DispatchingAndroidInjector_Factory.a(component.getMapOfClassOfAndProviderOfFactoryOf(),
                Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    /**
     * A new SimplePresenterImpl per injection, wrapping the AuthLogic from the parent's provider.
     */
    private SimplePresenterImpl getSimplePresenterImpl() {
        return new SimplePresenterImpl((AuthLogic) component.provideAuthLogicProvider.get());
    }
}
