/*
 * Supplies the injector binding for MoreTabFragment, the type returned by
 * AndroidModule.moreTabFragment().
 */
package com.cysaria.dagger;

import dagger.android.AndroidInjector;

public abstract class AndroidModule_MoreTabFragment {

	private AndroidModule_MoreTabFragment() {
	}

	public abstract AndroidInjector.Factory bindAndroidInjectorFactory(
			MoreTabFragmentSubcomponent.Factory factory);

	public interface MoreTabFragmentSubcomponent extends AndroidInjector {

		@Override
		void inject(Object instance);

		/**
		 * create accepts any Object, as the raw AndroidInjector.Factory it extends does.
		 */
		interface Factory extends AndroidInjector.Factory {

			@Override
			AndroidInjector create(Object instance);
		}
	}
}
