/*
 * Binds the injector for CustomUrlActivity; the fragment of the same screen has its own binding in
 * AndroidModule_CustomUrlFragment.
 */
package com.cysaria.dagger;

import dagger.android.AndroidInjector;

public abstract class AndroidModule_CustomUrlActivity {

	/**
	 * No instances: the class is abstract and the constructor private.
	 */
	private AndroidModule_CustomUrlActivity() {
	}

	public abstract AndroidInjector.Factory bindAndroidInjectorFactory(
			CustomUrlActivitySubcomponent.Factory factory);

	public interface CustomUrlActivitySubcomponent extends AndroidInjector {

		@Override
		void inject(Object instance);

		interface Factory extends AndroidInjector.Factory {

			@Override
			AndroidInjector create(Object instance);
		}
	}
}
