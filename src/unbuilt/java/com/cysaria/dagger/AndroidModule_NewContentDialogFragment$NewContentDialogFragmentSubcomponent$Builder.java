/*
 * An abstract builder through which Dagger's Android injection creates the injector for
 * NewContentDialogFragment.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.dialog.NewContentDialogFragment;

import dagger.android.AndroidInjector;

public abstract class AndroidModule_NewContentDialogFragment$NewContentDialogFragmentSubcomponent$Builder extends AndroidInjector.Builder<NewContentDialogFragment> {
}
