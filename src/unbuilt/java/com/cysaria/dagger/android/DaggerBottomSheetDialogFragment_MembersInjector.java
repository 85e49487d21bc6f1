package com.cysaria.dagger.android;

import members.MembersInjector;

import injection.AndroidInjector;

import provider.Provider2;

/**
 * Fills the androidInjector field of a DaggerBottomSheetDialogFragment from a provider.
 */
public final class DaggerBottomSheetDialogFragment_MembersInjector implements MembersInjector {
    private final Provider2 androidInjectorProvider;

    public DaggerBottomSheetDialogFragment_MembersInjector(Provider2 androidInjectorProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
    }

    public static MembersInjector create(Provider2 androidInjectorProvider) {
        return new DaggerBottomSheetDialogFragment_MembersInjector(androidInjectorProvider);
    }

    /**
     * Assigns the field directly, so any earlier value is overwritten.
     */
    public static void injectAndroidInjector(DaggerBottomSheetDialogFragment daggerBottomSheetDialogFragment, AndroidInjector androidInjector) {
        daggerBottomSheetDialogFragment.androidInjector = androidInjector;
    }

    /**
     * Untyped overload. Passing anything other than a DaggerBottomSheetDialogFragment throws
     * ClassCastException.
     */
    public void injectMembers(Object obj) {
        injectMembers((DaggerBottomSheetDialogFragment) obj);
    }

    /**
     * Each injection asks the provider again, so two fragments get whatever that provider returns
     * on each call.
     */
    public void injectMembers(DaggerBottomSheetDialogFragment daggerBottomSheetDialogFragment) {
        injectAndroidInjector(daggerBottomSheetDialogFragment, (AndroidInjector) this.androidInjectorProvider.get());
    }
}
