/*
 * Declares the injector binding for FoldersFragment, exposing the nested subcomponent Factory as
 * an AndroidInjector.Factory.
 */
package com.cysaria.dagger;

import dagger.android.AndroidInjector;

public abstract class AndroidModule_FoldersFragment {

	/**
	 * Abstract plus a private constructor leaves the class with no instances.
	 */
	private AndroidModule_FoldersFragment() {
	}

	public abstract AndroidInjector.Factory bindAndroidInjectorFactory(
			FoldersFragmentSubcomponent.Factory factory);

	public interface FoldersFragmentSubcomponent extends
			AndroidInjector {

		@Override
		void inject(Object instance);

		interface Factory extends AndroidInjector.Factory {

			@Override
			AndroidInjector create(Object instance);
		}
	}
}
