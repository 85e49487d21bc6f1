/*
 * Declares the injector binding for ImageSelectorActivity; its fragment is bound on its own in
 * AndroidModule_ImageSelectorFragment.
 */
package com.cysaria.dagger;

import dagger.android.AndroidInjector;

public abstract class AndroidModule_ImageSelectorActivity {

	private AndroidModule_ImageSelectorActivity() {
	}

	public abstract AndroidInjector.Factory bindAndroidInjectorFactory(
			ImageSelectorActivitySubcomponent.Factory factory);

	public interface ImageSelectorActivitySubcomponent extends
			AndroidInjector {

		/**
		 * Takes Object, so the signature itself does not check that an ImageSelectorActivity is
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
