/*
 * A subcomponent type whose inject method fills the dependencies of a PromptDialogFragment
 * instance.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.dialog.PromptDialogFragment;

import dagger.android.AndroidInjector;

public interface AndroidModule_PromptDialogFragment$PromptDialogFragmentSubcomponent extends AndroidInjector<PromptDialogFragment> {
}
