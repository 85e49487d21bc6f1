/*
 * Injects a CustomUrlActivity. inject forwards to a private routine that fills in support and
 * framework fragment injectors, the EventBus, Prefs and a SimplePresenterImpl, each through the
 * members injector of the type that declares it. The enclosing DaggerAppComponent provides every
 * value and is the only state held here.
 */
package com.cysaria.dagger;

import android.support.v4.app.Fragment;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.prefs.Prefs;
import com.cysaria.v3.mvp.presenter.impl.SimplePresenterImpl;
import com.cysaria.v3.ui.activity.BaseActivity_MembersInjector;
import com.cysaria.v3.ui.activity.CustomUrlActivity;
import com.cysaria.v3.ui.activity.CustomUrlActivity_MembersInjector;
import com.cysaria.v3.ui.activity.DriveActivity_MembersInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

final class DaggerAppComponent$CustomUrlActivitySubcomponentImpl implements AndroidModule_CustomUrlActivity$CustomUrlActivitySubcomponent {
    /**
     * Parent component supplying providers and the fragment-factory map; it is assigned once.
     */
    final DaggerAppComponent appComponent;

    DaggerAppComponent$CustomUrlActivitySubcomponentImpl(DaggerAppComponent appComponent, DaggerAppComponent$CustomUrlActivitySubcomponentBuilder builder) {
        this.appComponent = appComponent;
    }

    @Override
    public void inject(CustomUrlActivity activity) {
        injectCustomUrlActivity(activity);
    }

    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
        // Feeds the parent's class-to-factory map and three empty maps to the factory method,
        // giving the dispatcher this activity uses for support fragments.
        return DispatchingAndroidInjector_Factory.a(this.appComponent.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    private SimplePresenterImpl getSimplePresenterImpl() {
        // The activity's presenter needs only auth logic; a new one is constructed on each
        // injection.
        return new SimplePresenterImpl((AuthLogic) this.appComponent.provideAuthLogicProvider.get());
    }

    private CustomUrlActivity injectCustomUrlActivity(CustomUrlActivity instance) {
        DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
        // This framework-fragment injector is taken from the parent's own dispatcher method, not
        // from the local helper used one line above.
        DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent$CustomUrlActivitySubcomponentImpl.this.appComponent.getDispatchingAndroidInjectorOfFragment());
        BaseActivity_MembersInjector.injectEventBus(instance, (EventBus) DaggerAppComponent$CustomUrlActivitySubcomponentImpl.this.appComponent.provideEventBusProvider.get());
        DriveActivity_MembersInjector.injectPrefs(instance, (Prefs) this.appComponent.providePrefsProvider.get());
        // The presenter is injected last, after the base-type members have been set.
        CustomUrlActivity_MembersInjector.injectMvpPresenter(instance, getSimplePresenterImpl());
        return instance;
    }
}
