/*
 * A subcomponent type whose inject method fills the dependencies of an OptionsDialogFragment
 * instance.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.dialog.OptionsDialogFragment;

import dagger.android.AndroidInjector;

public interface AndroidModule_OptionsDialogFragment$OptionsDialogFragmentSubcomponent extends AndroidInjector<OptionsDialogFragment> {
}
