/*
 * Injects a NotificationsTabFragment from the parent component. It sets a child-fragment injector,
 * then the event bus, then a NotificationsTabPresenterImpl. This presenter, unlike the other
 * fragment presenters here, also takes the update-logic value. Every dependency is read from the
 * component stored at construction, and a new injector and presenter are made per injection.
 */
package com.cysaria.dagger;

import android.support.v4.app.Fragment;

import com.cysaria.v3.mvp.presenter.impl.NotificationsTabPresenterImpl;
import com.cysaria.v3.ui.fragment.BaseMvpFragment_MembersInjector;
import com.cysaria.v3.ui.fragment.maintabs.NotificationsTabFragment;
import com.cysaria.v3.ui.fragment.maintabs.NotificationsTabFragment_MembersInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;

import java.util.Collections;

final class DaggerSupportAppComponent$NotificationsTabFragmentSubcomponentImpl implements AndroidModule_NotificationsTabFragment$NotificationsTabFragmentSubcomponent {
    /**
     * Parent component that supplies the factory-provider map and the auth, Drive2, update-logic,
     * and event bus providers.
     */
    final DaggerSupportAppComponent component;

    @SuppressWarnings("unused")
    DaggerSupportAppComponent$NotificationsTabFragmentSubcomponentImpl(DaggerSupportAppComponent daggerSupportAppComponent, DaggerSupportAppComponent$NotificationsTabFragmentSubcomponentBuilder daggerSupportAppComponent$NotificationsTabFragmentSubcomponentBuilder) {
        this.component = daggerSupportAppComponent;
    }

    /**
     * Creates a new injector per call from the component's factory-provider map and three empty
     * maps.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
        return DispatchingAndroidInjector_Factory.a(component.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    /**
     * Reads one value from each of three providers, in the order auth, Drive2, update logic, which
     * is the constructor's argument order, and wraps them in a new presenter.
     */
    private NotificationsTabPresenterImpl getNotificationsTabPresenterImpl() {
        return new NotificationsTabPresenterImpl(component.provideAuthLogicProvider
                .get(), component.provideDrive2LogicProvider
                .get(), component.provideUpdateLogicProvider
                .get());
    }

    @Override
    public void inject(NotificationsTabFragment notificationsTabFragment) {
        injectNotificationsTabFragment(notificationsTabFragment);
    }

    /**
     * Runs the three injection steps in fixed order and returns the same fragment; inject discards
     * it.
     */
    private NotificationsTabFragment injectNotificationsTabFragment(NotificationsTabFragment notificationsTabFragment) {
        DaggerFragment_MembersInjector.injectChildFragmentInjector(notificationsTabFragment, getDispatchingAndroidInjectorOfFragment());
        BaseMvpFragment_MembersInjector.injectEventBus(notificationsTabFragment, component.provideEventBusProvider
                .get());
        NotificationsTabFragment_MembersInjector.injectPresenter(notificationsTabFragment, getNotificationsTabPresenterImpl());
        return notificationsTabFragment;
    }
}
