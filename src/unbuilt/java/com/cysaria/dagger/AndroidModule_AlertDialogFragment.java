package com.cysaria.dagger;

import injection.AndroidInjector;
import injection.AndroidInjectorFactory;

/**
 * Binds the injector factory for the alert dialog fragment. The private constructor means this
 * class is never instantiated.
 */
public abstract class AndroidModule_AlertDialogFragment {

	private AndroidModule_AlertDialogFragment() {
	}

	public abstract AndroidInjectorFactory bindAndroidInjectorFactory(
			AlertDialogFragmentSubcomponent.Factory factory);

	public interface AlertDialogFragmentSubcomponent extends
			AndroidInjector {

		@Override
		void inject(Object instance);

		interface Factory extends AndroidInjectorFactory {

			@Override
			AndroidInjector create(Object instance);
		}
	}
}
