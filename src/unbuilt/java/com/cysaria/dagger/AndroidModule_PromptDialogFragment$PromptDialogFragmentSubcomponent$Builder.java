/*
 * An abstract builder through which Dagger's Android injection creates the injector for
 * PromptDialogFragment.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.dialog.PromptDialogFragment;

import dagger.android.AndroidInjector;

public abstract class AndroidModule_PromptDialogFragment$PromptDialogFragmentSubcomponent$Builder extends AndroidInjector.Builder<PromptDialogFragment> {
}
