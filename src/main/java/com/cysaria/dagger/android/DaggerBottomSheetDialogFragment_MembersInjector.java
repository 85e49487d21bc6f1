/*
 * Fills the androidInjector field of a DaggerBottomSheetDialogFragment from a stored provider. The
 * Object overload of injectMembers casts and forwards to the typed overload, which resolves a
 * DispatchingAndroidInjector and writes it through the static injectAndroidInjector.
 */
package com.cysaria.dagger.android;

import dagger.MembersInjector;

import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class DaggerBottomSheetDialogFragment_MembersInjector implements MembersInjector {
    private final Provider androidInjectorProvider;

    public DaggerBottomSheetDialogFragment_MembersInjector(Provider androidInjectorProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
    }

    public static MembersInjector create(Provider androidInjectorProvider) {
        return new DaggerBottomSheetDialogFragment_MembersInjector(androidInjectorProvider);
    }

    public static void injectAndroidInjector(DaggerBottomSheetDialogFragment daggerBottomSheetDialogFragment, DispatchingAndroidInjector<Object> androidInjector) {
        // Assigns the field directly, so the field must be visible from this package. Any earlier
        // value is overwritten.
        daggerBottomSheetDialogFragment.androidInjector = androidInjector;
    }

    public void injectMembers(Object obj) {
        injectMembers((DaggerBottomSheetDialogFragment) obj);
    }

    public void injectMembers(DaggerBottomSheetDialogFragment daggerBottomSheetDialogFragment) {
        injectAndroidInjector(daggerBottomSheetDialogFragment, (DispatchingAndroidInjector<Object>) this.androidInjectorProvider.get());
    }
}
