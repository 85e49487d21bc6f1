/*
 * Keeps the NotificationsChildFragment that is to be injected and produces its subcomponent on
 * build. The parent type is AndroidModule_NotificationChildFragment's builder. The fragment must
 * be seeded first.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.fragment.childtabs.NotificationsChildFragment;

import dagger.internal.Preconditions;

final class DaggerSupportAppComponent$NotificationsChildFragmentSubcomponentBuilder extends AndroidModule_NotificationChildFragment$NotificationsChildFragmentSubcomponent$Builder {
    /**
     * Null until seedInstance stores a checked, non-null fragment.
     */
    private NotificationsChildFragment seedInstance;
    final DaggerSupportAppComponent component;

    DaggerSupportAppComponent$NotificationsChildFragmentSubcomponentBuilder(DaggerSupportAppComponent daggerSupportAppComponent) {
        this.component = daggerSupportAppComponent;
    }

    @Override
    public AndroidModule_NotificationChildFragment$NotificationsChildFragmentSubcomponent build() {
        // An unseeded builder fails here with
        // "com.cysaria.v3.ui.fragment.childtabs.NotificationsChildFragment must be set" in an
        // IllegalStateException.
        if (seedInstance == null) {
            throw new IllegalStateException(NotificationsChildFragment.class.getCanonicalName() + " must be set");
        }
        return new DaggerSupportAppComponent$NotificationsChildFragmentSubcomponentImpl(component, this);
    }

    @Override
    public void seedInstance(NotificationsChildFragment notificationsChildFragment) {
        // checkNotNull throws NullPointerException on a null fragment, so the null test in build
        // only catches a missing call.
        this.seedInstance = Preconditions.checkNotNull(notificationsChildFragment);
    }
}
