/*
 * Holds the NotificationsTabFragment to inject until build creates its subcomponent. seedInstance
 * must come first with a non-null fragment, or build throws.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.fragment.maintabs.NotificationsTabFragment;

import dagger.internal.Preconditions;

final class DaggerSupportAppComponent$NotificationsTabFragmentSubcomponentBuilder extends AndroidModule_NotificationsTabFragment$NotificationsTabFragmentSubcomponent$Builder {
    /**
     * Set only by seedInstance; build uses it solely to check that seeding happened.
     */
    private NotificationsTabFragment seedInstance;
    final DaggerSupportAppComponent component;

    DaggerSupportAppComponent$NotificationsTabFragmentSubcomponentBuilder(DaggerSupportAppComponent daggerSupportAppComponent) {
        this.component = daggerSupportAppComponent;
    }

    @Override
    public AndroidModule_NotificationsTabFragment$NotificationsTabFragmentSubcomponent build() {
        // An unseeded builder throws IllegalStateException, for example with
        // "com.cysaria.v3.ui.fragment.maintabs.NotificationsTabFragment must be set".
        if (seedInstance == null) {
            throw new IllegalStateException(NotificationsTabFragment.class.getCanonicalName() + " must be set");
        }
        return new DaggerSupportAppComponent$NotificationsTabFragmentSubcomponentImpl(component, this);
    }

    @Override
    public void seedInstance(NotificationsTabFragment notificationsTabFragment) {
        // Null is rejected here by checkNotNull with a NullPointerException.
        seedInstance = Preconditions.checkNotNull(notificationsTabFragment);
    }
}
