/*
 * Supplies the injector binding for PostBodyFragment, exposing the nested Factory as an
 * AndroidInjector.Factory.
 */
package com.cysaria.dagger;

import dagger.android.AndroidInjector;

public abstract class AndroidModule_PostBodyFragment {

	private AndroidModule_PostBodyFragment() {
	}

	public abstract AndroidInjector.Factory bindAndroidInjectorFactory(
			PostBodyFragmentSubcomponent.Factory factory);

	public interface PostBodyFragmentSubcomponent extends AndroidInjector {

		/**
		 * Takes Object rather than PostBodyFragment, matching the raw AndroidInjector.
		 */
		@Override
		void inject(Object instance);

		interface Factory extends AndroidInjector.Factory {

			@Override
			AndroidInjector create(Object instance);
		}
	}
}
