/*
 * Injects a CreateSnapStageActivity. inject routes the activity through a private routine that
 * sets five members through the members injectors of the activity and its base types. The Dagger
 * activity base receives two fragment injectors, the base activity receives the EventBus, the
 * Drive activity injector sets Prefs, and the activity gets a new CreateSnapPresenterImpl. All
 * values come from the parent DaggerAppComponent.
 */
package com.cysaria.dagger;

import android.support.v4.app.Fragment;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.PublishLogic;
import com.cysaria.domain.prefs.Prefs;
import com.cysaria.v3.mvp.presenter.impl.CreateSnapPresenterImpl;
import com.cysaria.v3.ui.activity.BaseActivity_MembersInjector;
import com.cysaria.v3.ui.activity.CreateSnapStageActivity;
import com.cysaria.v3.ui.activity.CreateSnapStageActivity_MembersInjector;
import com.cysaria.v3.ui.activity.DriveActivity_MembersInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

final class DaggerAppComponent$CreateSnapStageActivitySubcomponentImpl implements AndroidModule_CreateSnapStageActivity$CreateSnapStageActivitySubcomponent {
    /**
     * Parent component that owns every provider read by this subcomponent.
     */
    final DaggerAppComponent appComponent;

    DaggerAppComponent$CreateSnapStageActivitySubcomponentImpl(DaggerAppComponent appComponent, DaggerAppComponent$CreateSnapStageActivitySubcomponentBuilder builder) {
        this.appComponent = appComponent;
    }

    @Override
    public void inject(CreateSnapStageActivity activity) {
        injectCreateSnapStageActivity(activity);
    }

    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
        // Returns a support-library fragment dispatcher built by passing the parent's factory map
        // and three empty maps to the factory method.
        return DispatchingAndroidInjector_Factory.a(this.appComponent.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private CreateSnapPresenterImpl getCreateSnapPresenterImpl() {
        // A fresh presenter per injection, built from auth logic and publish logic only.
        return new CreateSnapPresenterImpl((AuthLogic) this.appComponent.provideAuthLogicProvider.get(), (PublishLogic) this.appComponent.providePublishLogicProvider.get());
    }

    private CreateSnapStageActivity injectCreateSnapStageActivity(CreateSnapStageActivity instance) {
        // The support-fragment injector comes from this subcomponent's own helper, while the next
        // line's framework-fragment injector comes from the parent component's method with the
        // same name.
        DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
        DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent$CreateSnapStageActivitySubcomponentImpl.this.appComponent.getDispatchingAndroidInjectorOfFragment());
        BaseActivity_MembersInjector.injectEventBus(instance, (EventBus) DaggerAppComponent$CreateSnapStageActivitySubcomponentImpl.this.appComponent.provideEventBusProvider.get());
        // Prefs is set through DriveActivity's members injector, so that field belongs to the
        // DriveActivity part of this activity.
        DriveActivity_MembersInjector.injectPrefs(instance, (Prefs) this.appComponent.providePrefsProvider.get());
        CreateSnapStageActivity_MembersInjector.injectMvpPresenter(instance, getCreateSnapPresenterImpl());
        return instance;
    }
}
