/*
 * Declares the injector binding for ImageSelectorFragment, separate from the activity's binding in
 * AndroidModule_ImageSelectorActivity.
 */
package com.cysaria.dagger;

import dagger.android.AndroidInjector;

public abstract class AndroidModule_ImageSelectorFragment {

	private AndroidModule_ImageSelectorFragment() {
	}

	public abstract AndroidInjector.Factory bindAndroidInjectorFactory(
			ImageSelectorFragmentSubcomponent.Factory factory);

	public interface ImageSelectorFragmentSubcomponent extends
			AndroidInjector {

		/**
		 * Takes Object, so the signature itself does not check that an ImageSelectorFragment is
		 * passed.
		 */
		@Override
		void inject(Object instance);

		interface Factory extends AndroidInjector.Factory {

			@Override
			AndroidInjector create(Object instance);
		}
	}
}
