package com.cysaria.dagger;

import injection.AndroidInjector;
import injection.AndroidInjectorFactory;

/**
 * Binds the injector factory for the more tab fragment. The private constructor means this class
 * is never instantiated.
 */
public abstract class AndroidModule_MoreTabFragment {

	private AndroidModule_MoreTabFragment() {
	}

	public abstract AndroidInjectorFactory bindAndroidInjectorFactory(
			MoreTabFragmentSubcomponent.Factory factory);

	public interface MoreTabFragmentSubcomponent extends AndroidInjector {

		@Override
		void inject(Object instance);

		interface Factory extends AndroidInjectorFactory {

			@Override
			AndroidInjector create(Object instance);
		}
	}
}
