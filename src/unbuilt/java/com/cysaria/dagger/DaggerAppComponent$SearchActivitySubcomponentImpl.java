/*
 * Injects a SearchActivity through injectSearchActivity, which sets two Fragment injectors, the
 * EventBus, Prefs and a SearchPresenterImpl. EventBus and Prefs, along with the presenter's
 * AuthLogic and SearchLogic, come from the parent component's providers. Helper methods supply the
 * local Fragment injector and the presenter on each injection.
 */
package com.cysaria.dagger;

import android.support.v4.app.Fragment;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.SearchLogic;
import com.cysaria.domain.prefs.Prefs;
import com.cysaria.v3.mvp.presenter.impl.SearchPresenterImpl;
import com.cysaria.v3.ui.activity.BaseActivity_MembersInjector;
import com.cysaria.v3.ui.activity.DriveActivity_MembersInjector;
import com.cysaria.v3.ui.activity.SearchActivity;
import com.cysaria.v3.ui.activity.SearchActivity_MembersInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

final class DaggerAppComponent$SearchActivitySubcomponentImpl
        implements AndroidModule_SearchActivity$SearchActivitySubcomponent {
    final DaggerAppComponent component;

    DaggerAppComponent$SearchActivitySubcomponentImpl(
            DaggerAppComponent component,
            DaggerAppComponent$SearchActivitySubcomponentBuilder builder) {
        this.component = component;
    }

    @Override
    public void inject(SearchActivity activity) {
        injectSearchActivity(activity);
    }

    /**
     * Members are set in this order: the local Fragment injector together with the parent's one,
     * then EventBus, Prefs and the presenter. A provider yielding the wrong type fails at its cast
     * with ClassCastException, leaving the later members unset.
     */
    private SearchActivity injectSearchActivity(SearchActivity instance) {
        DaggerAppCompatActivity_MembersInjector.a(instance, getDispatchingAndroidInjectorOfFragment());
        DaggerAppCompatActivity_MembersInjector.b(instance, component.getDispatchingAndroidInjectorOfFragment());
        BaseActivity_MembersInjector.injectEventBus(instance, (EventBus) component.provideEventBusProvider.get());
        DriveActivity_MembersInjector.injectPrefs(instance, (Prefs) component.providePrefsProvider.get());
        SearchActivity_MembersInjector.injectMvpPresenter(instance, getSearchPresenterImpl());
        return instance;
    }

    /**
     * Requested from the factory every time it runs, with the map from
     * component.getMapOfClassOfAndProviderOfFactoryOf and three empty maps. The parent's own
     * getDispatchingAndroidInjectorOfFragment is a separate method.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
        return DispatchingAndroidInjector_Factory.a(component.getMapOfClassOfAndProviderOfFactoryOf(),
                Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    /**
     * Builds a new presenter for each injected activity; AuthLogic is passed first and SearchLogic
     * second.
     */
    private SearchPresenterImpl getSearchPresenterImpl() {
        return new SearchPresenterImpl((AuthLogic) component.provideAuthLogicProvider.get(),
                (SearchLogic) component.provideSearchLogicProvider.get());
    }
}
