/*
 * Injects a CreatePostStageActivity with two fragment injectors, an event bus, preferences and a
 * CreatePostPresenterImpl, taking shared objects from the parent DaggerSupportAppComponent. The
 * support-library injector and the presenter are created fresh by this class on each inject call.
 * The framework-fragment injector, event bus and prefs are obtained from the component instead.
 * The injection steps run in a fixed sequence, from the DaggerAppCompatActivity members down to
 * the activity's own presenter.
 */
package com.cysaria.dagger;

import android.support.v4.app.Fragment;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.PublishLogic;
import com.cysaria.domain.logic.UpdateLogic;
import com.cysaria.v3.mvp.presenter.impl.CreatePostPresenterImpl;
import com.cysaria.v3.ui.activity.BaseActivity_MembersInjector;
import com.cysaria.v3.ui.activity.CreatePostStageActivity;
import com.cysaria.v3.ui.activity.CreatePostStageActivity_MembersInjector;
import com.cysaria.v3.ui.activity.DriveActivity_MembersInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import java.util.Collections;

final class DaggerSupportAppComponent$CreatePostStageActivitySubcomponentImpl
        implements AndroidModule_CreatePostStageActivity$CreatePostStageActivitySubcomponent {
    final DaggerSupportAppComponent component;

    DaggerSupportAppComponent$CreatePostStageActivitySubcomponentImpl(DaggerSupportAppComponent component,
            DaggerSupportAppComponent$CreatePostStageActivitySubcomponentBuilder builder) {
        this.component = component;
    }

    /**
     * Assembles a support Fragment injector from the component's class-to-factory map and three
     * empty maps. A new one is made on every call.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
        return DispatchingAndroidInjector_Factory.a(
                component.getMapOfClassOfAndProviderOfFactoryOf(),
                Collections.emptyMap(),
                Collections.emptyMap(),
                Collections.emptyMap());
    }

    /**
     * The presenter takes three logic objects in the order AuthLogic, UpdateLogic, PublishLogic.
     * Changing the provider order would mismatch the constructor parameters.
     */
    private CreatePostPresenterImpl getCreatePostPresenterImpl() {
        return new CreatePostPresenterImpl(
                (AuthLogic) component.provideAuthLogicProvider.get(),
                (UpdateLogic) component.provideUpdateLogicProvider.get(),
                (PublishLogic) component.providePublishLogicProvider.get());
    }

    @Override
    public void inject(CreatePostStageActivity activity) {
        injectCreatePostStageActivity(activity);
    }

    private CreatePostStageActivity injectCreatePostStageActivity(CreatePostStageActivity instance) {
        // The support-fragment injector comes from this subcomponent's own builder method. The
        // framework one on the next step is taken from the parent component's method of the same
        // name.
        DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
                instance, getDispatchingAndroidInjectorOfFragment());
        DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
                instance, component.getDispatchingAndroidInjectorOfFragment());
        BaseActivity_MembersInjector.injectEventBus(
                instance, component.provideEventBusProvider.get());
        // The preferences object goes in through DriveActivity_MembersInjector, after
        // BaseActivity's event bus and before the activity's own presenter.
        DriveActivity_MembersInjector.injectPrefs(
                instance, component.providePrefsProvider.get());
        CreatePostStageActivity_MembersInjector.injectPresenter(instance, getCreatePostPresenterImpl());
        return instance;
    }
}
