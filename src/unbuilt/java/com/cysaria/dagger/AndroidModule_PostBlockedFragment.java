package com.cysaria.dagger;

import injection.AndroidInjector;
import injection.AndroidInjectorFactory;

/**
 * Binds the injector factory for the post-blocked fragment. The private constructor means this
 * class is never instantiated.
 */
public abstract class AndroidModule_PostBlockedFragment {

	private AndroidModule_PostBlockedFragment() {
	}

	public abstract AndroidInjectorFactory bindAndroidInjectorFactory(
			PostBlockedFragmentSubcomponent.Factory factory);

	public interface PostBlockedFragmentSubcomponent extends
			AndroidInjector {

		@Override
		void inject(Object instance);

		interface Factory extends AndroidInjectorFactory {

			@Override
			AndroidInjector create(Object instance);
		}
	}
}
