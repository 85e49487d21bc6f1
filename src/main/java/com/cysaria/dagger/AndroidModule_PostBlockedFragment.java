/*
 * Binds the injector for PostBlockedFragment, the type AndroidModule.postBlockedFragment()
 * returns, through its nested subcomponent Factory.
 */
package com.cysaria.dagger;

import dagger.android.AndroidInjector;

public abstract class AndroidModule_PostBlockedFragment {

	/**
	 * Private, and the class is abstract, so no instance can exist.
	 */
	private AndroidModule_PostBlockedFragment() {
	}

	public abstract AndroidInjector.Factory bindAndroidInjectorFactory(
			PostBlockedFragmentSubcomponent.Factory factory);

	public interface PostBlockedFragmentSubcomponent extends
			AndroidInjector {

		@Override
		void inject(Object instance);

		interface Factory extends AndroidInjector.Factory {

			@Override
			AndroidInjector create(Object instance);
		}
	}
}
