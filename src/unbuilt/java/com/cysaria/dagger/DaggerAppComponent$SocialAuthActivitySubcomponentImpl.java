/*
 * Injects a SocialAuthActivity via injectSocialAuthActivity, which sets two Fragment injectors,
 * the EventBus, Prefs and a SocialAuthPresenterImpl. The EventBus, Prefs, AuthLogic and
 * Drive2Logic come from the parent DaggerAppComponent's providers. On each inject call, helper
 * methods supply the local Fragment injector and a newly constructed presenter.
 */
package com.cysaria.dagger;

import android.support.v4.app.Fragment;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.Drive2Logic;
import com.cysaria.domain.prefs.Prefs;
import com.cysaria.v3.mvp.presenter.impl.SocialAuthPresenterImpl;
import com.cysaria.v3.ui.activity.BaseActivity_MembersInjector;
import com.cysaria.v3.ui.activity.DriveActivity_MembersInjector;
import com.cysaria.v3.ui.activity.SocialAuthActivity;
import com.cysaria.v3.ui.activity.SocialAuthActivity_MembersInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

final class DaggerAppComponent$SocialAuthActivitySubcomponentImpl
        implements AndroidModule_SocialAuthActivity$SocialAuthActivitySubcomponent {
    final DaggerAppComponent component;

    DaggerAppComponent$SocialAuthActivitySubcomponentImpl(
            DaggerAppComponent component,
            DaggerAppComponent$SocialAuthActivitySubcomponentBuilder builder) {
        this.component = component;
    }

    @Override
    public void inject(SocialAuthActivity activity) {
        injectSocialAuthActivity(activity);
    }

    /**
     * Steps run in this order: this subcomponent's Fragment injector and the parent's, then
     * EventBus, Prefs and the presenter. Each provider result is cast, so a provider of the wrong
     * type throws ClassCastException and stops the remaining steps.
     */
    private SocialAuthActivity injectSocialAuthActivity(SocialAuthActivity instance) {
        DaggerAppCompatActivity_MembersInjector.a(instance, getDispatchingAndroidInjectorOfFragment());
        DaggerAppCompatActivity_MembersInjector.b(instance, component.getDispatchingAndroidInjectorOfFragment());
        BaseActivity_MembersInjector.injectEventBus(instance, (EventBus) component.provideEventBusProvider.get());
        DriveActivity_MembersInjector.injectPrefs(instance, (Prefs) component.providePrefsProvider.get());
        SocialAuthActivity_MembersInjector.injectMvpPresenter(instance, getSocialAuthPresenterImpl());
        return instance;
    }

    /**
     * Each call goes back to the factory with the map from
     * component.getMapOfClassOfAndProviderOfFactoryOf and three empty maps. It is not the parent's
     * own getDispatchingAndroidInjectorOfFragment.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
        return DispatchingAndroidInjector_Factory.a(component.getMapOfClassOfAndProviderOfFactoryOf(),
                Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    /**
     * Constructs a new SocialAuthPresenterImpl per injection from the AuthLogic and Drive2Logic
     * providers, in that argument order.
     */
    private SocialAuthPresenterImpl getSocialAuthPresenterImpl() {
        return new SocialAuthPresenterImpl((AuthLogic) component.provideAuthLogicProvider.get(),
                (Drive2Logic) component.provideDrive2LogicProvider.get());
    }

}
