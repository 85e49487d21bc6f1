/*
 * Binds the injector for ImagesFragment, handing its nested subcomponent Factory out as a plain
 * AndroidInjector.Factory.
 */
package com.cysaria.dagger;

import dagger.android.AndroidInjector;

public abstract class AndroidModule_ImagesFragment {

	/**
	 * Abstract and private together, so the class is never instantiated.
	 */
	private AndroidModule_ImagesFragment() {
	}

	public abstract AndroidInjector.Factory bindAndroidInjectorFactory(
			ImagesFragmentSubcomponent.Factory factory);

	public interface ImagesFragmentSubcomponent extends
			AndroidInjector {

		@Override
		void inject(Object instance);

		interface Factory extends AndroidInjector.Factory {

			@Override
			AndroidInjector create(Object instance);
		}
	}
}
