package com.cysaria.dagger;

import injection.AndroidInjector;
import injection.AndroidInjectorFactory;

/**
 * Binds the injector factory for the post info fragment. The private constructor means this class
 * is never instantiated.
 */
public abstract class AndroidModule_PostInfoFragment {

	private AndroidModule_PostInfoFragment() {
	}

	public abstract AndroidInjectorFactory bindAndroidInjectorFactory(
			PostInfoFragmentSubcomponent.Factory factory);

	public interface PostInfoFragmentSubcomponent extends AndroidInjector {

		@Override
		void inject(Object instance);

		interface Factory extends AndroidInjectorFactory {

			@Override
			AndroidInjector create(Object instance);
		}
	}
}
