package com.cysaria.dagger;

import injection.AndroidInjector;
import injection.AndroidInjectorFactory;

/**
 * Binds the injector factory for the image selector fragment. The private constructor means this
 * class is never instantiated.
 */
public abstract class AndroidModule_ImageSelectorFragment {

	private AndroidModule_ImageSelectorFragment() {
	}

	public abstract AndroidInjectorFactory bindAndroidInjectorFactory(
			ImageSelectorFragmentSubcomponent.Factory factory);

	public interface ImageSelectorFragmentSubcomponent extends
			AndroidInjector {

		@Override
		void inject(Object instance);

		interface Factory extends AndroidInjectorFactory {

			@Override
			AndroidInjector create(Object instance);
		}
	}
}
