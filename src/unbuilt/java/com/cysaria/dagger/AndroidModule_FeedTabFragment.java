package com.cysaria.dagger;

import injection.AndroidInjector;
import injection.AndroidInjectorFactory;

/**
 * Binds the injector factory for the feed tab fragment. The private constructor means this class
 * is never instantiated.
 */
public abstract class AndroidModule_FeedTabFragment {

	private AndroidModule_FeedTabFragment() {
	}

	public abstract AndroidInjectorFactory bindAndroidInjectorFactory(
			FeedTabFragmentSubcomponent.Factory factory);

	public interface FeedTabFragmentSubcomponent extends
			AndroidInjector {

		@Override
		void inject(Object instance);

		interface Factory extends AndroidInjectorFactory {

			@Override
			AndroidInjector create(Object instance);
		}
	}
}
