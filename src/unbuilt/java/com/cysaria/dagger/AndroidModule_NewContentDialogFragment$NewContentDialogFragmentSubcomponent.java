/*
 * A subcomponent type whose inject method fills the dependencies of a NewContentDialogFragment
 * instance.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.dialog.NewContentDialogFragment;

import dagger.android.AndroidInjector;

public interface AndroidModule_NewContentDialogFragment$NewContentDialogFragmentSubcomponent extends AndroidInjector<NewContentDialogFragment> {
}
