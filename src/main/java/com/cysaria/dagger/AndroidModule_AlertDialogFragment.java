/*
 * Binds the injector factory behind AndroidModule.alertDialogFragment(), which returns
 * ConfirmDialogFragment; being abstract with a private constructor, the class has no instances and
 * only declares the binding.
 */
package com.cysaria.dagger;

import dagger.android.AndroidInjector;

public abstract class AndroidModule_AlertDialogFragment {

	private AndroidModule_AlertDialogFragment() {
	}

	public abstract AndroidInjector.Factory bindAndroidInjectorFactory(
			AlertDialogFragmentSubcomponent.Factory factory);

	public interface AlertDialogFragmentSubcomponent extends
			AndroidInjector {

		@Override
		void inject(Object instance);

		interface Factory extends AndroidInjector.Factory {

			@Override
			AndroidInjector create(Object instance);
		}
	}
}
