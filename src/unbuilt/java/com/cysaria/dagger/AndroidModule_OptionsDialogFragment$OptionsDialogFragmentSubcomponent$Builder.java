/*
 * An abstract builder through which Dagger's Android injection creates the injector for
 * OptionsDialogFragment.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.dialog.OptionsDialogFragment;

import dagger.android.AndroidInjector;

public abstract class AndroidModule_OptionsDialogFragment$OptionsDialogFragmentSubcomponent$Builder extends AndroidInjector.Builder<OptionsDialogFragment> {
}
