/*
 * Injects a NotificationsChildFragment from the parent component with the same three steps as the
 * MoreChildFragment subcomponent: a child-fragment injector, the event bus, and a
 * CustomUrlPresenterImpl. The presenter is set through CustomUrlFragment's members injector, not a
 * NotificationsChildFragment one. All values come from the component stored at construction, and
 * each injection builds its own injector and presenter.
 */
package com.cysaria.dagger;

import android.support.v4.app.Fragment;

import com.cysaria.v3.mvp.presenter.impl.CustomUrlPresenterImpl;
import com.cysaria.v3.ui.fragment.BaseMvpFragment_MembersInjector;
import com.cysaria.v3.ui.fragment.childtabs.CustomUrlFragment_MembersInjector;
import com.cysaria.v3.ui.fragment.childtabs.NotificationsChildFragment;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;

import java.util.Collections;

final class DaggerSupportAppComponent$NotificationsChildFragmentSubcomponentImpl implements AndroidModule_NotificationChildFragment$NotificationsChildFragmentSubcomponent {
    /**
     * Parent component that provides the factory-provider map and the auth, Drive2, and event bus
     * providers.
     */
    final DaggerSupportAppComponent component;

    @SuppressWarnings("unused")
    DaggerSupportAppComponent$NotificationsChildFragmentSubcomponentImpl(DaggerSupportAppComponent daggerSupportAppComponent, DaggerSupportAppComponent$NotificationsChildFragmentSubcomponentBuilder daggerSupportAppComponent$NotificationsChildFragmentSubcomponentBuilder) {
        this.component = daggerSupportAppComponent;
    }

    /**
     * A new injector each time, from the component's factory-provider map and three empty maps.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
        return DispatchingAndroidInjector_Factory.a(component.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    /**
     * Builds a new CustomUrlPresenterImpl from one auth value and one Drive2 value, in that
     * argument order.
     */
    private CustomUrlPresenterImpl getCustomUrlPresenterImpl() {
        return new CustomUrlPresenterImpl(component.provideAuthLogicProvider
                .get(), component.provideDrive2LogicProvider
                .get());
    }

    @Override
    public void inject(NotificationsChildFragment notificationsChildFragment) {
        injectNotificationsChildFragment(notificationsChildFragment);
    }

    /**
     * Runs the steps in a fixed order, sets the presenter last, and returns the argument itself.
     */
    private NotificationsChildFragment injectNotificationsChildFragment(NotificationsChildFragment notificationsChildFragment) {
        DaggerFragment_MembersInjector.injectChildFragmentInjector(notificationsChildFragment, getDispatchingAndroidInjectorOfFragment());
        BaseMvpFragment_MembersInjector.injectEventBus(notificationsChildFragment, component.provideEventBusProvider
                .get());
        // The presenter goes in through CustomUrlFragment_MembersInjector, so this fragment is
        // passed where that injector's fragment type is expected.
        CustomUrlFragment_MembersInjector.injectPresenter(notificationsChildFragment, getCustomUrlPresenterImpl());
        return notificationsChildFragment;
    }
}
