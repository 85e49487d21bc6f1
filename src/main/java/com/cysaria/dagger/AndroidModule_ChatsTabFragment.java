/*
 * Binds the injector for ChatsTabFragment: the nested Factory creates a
 * ChatsTabFragmentSubcomponent, which then injects the instance it receives.
 */
package com.cysaria.dagger;

import dagger.android.AndroidInjector;

public abstract class AndroidModule_ChatsTabFragment {

	/**
	 * Abstract with a private constructor, so no instance can exist.
	 */
	private AndroidModule_ChatsTabFragment() {
	}

	public abstract AndroidInjector.Factory bindAndroidInjectorFactory(
			ChatsTabFragmentSubcomponent.Factory factory);

	public interface ChatsTabFragmentSubcomponent extends AndroidInjector {

		@Override
		void inject(Object instance);

		interface Factory extends AndroidInjector.Factory {

			@Override
			AndroidInjector create(Object instance);
		}
	}
}
