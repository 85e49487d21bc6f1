/*
 * Binds the injector for CustomUrlFragment, separate from the one its activity gets through
 * AndroidModule_CustomUrlActivity.
 */
package com.cysaria.dagger;

import dagger.android.AndroidInjector;

public abstract class AndroidModule_CustomUrlFragment {

	private AndroidModule_CustomUrlFragment() {
	}

	public abstract AndroidInjector.Factory bindAndroidInjectorFactory(
			CustomUrlFragmentSubcomponent.Factory factory);

	public interface CustomUrlFragmentSubcomponent extends AndroidInjector {

		/**
		 * Accepts any Object, since the extended AndroidInjector is raw.
		 */
		@Override
		void inject(Object instance);

		interface Factory extends AndroidInjector.Factory {

			@Override
			AndroidInjector create(Object instance);
		}
	}
}
