/*
 * Binds the injector for PostInfoFragment, handing its nested subcomponent Factory out as an
 * AndroidInjector.Factory.
 */
package com.cysaria.dagger;

import dagger.android.AndroidInjector;

public abstract class AndroidModule_PostInfoFragment {

	/**
	 * Abstract with a private constructor, so the class has no instances.
	 */
	private AndroidModule_PostInfoFragment() {
	}

	public abstract AndroidInjector.Factory bindAndroidInjectorFactory(
			PostInfoFragmentSubcomponent.Factory factory);

	public interface PostInfoFragmentSubcomponent extends AndroidInjector {

		@Override
		void inject(Object instance);

		interface Factory extends AndroidInjector.Factory {

			@Override
			AndroidInjector create(Object instance);
		}
	}
}
