/*
 * Binds the injector for ImageSelectorGalleryFragment: the nested Factory creates the subcomponent
 * from a given instance, and inject then works on that instance.
 */
package com.cysaria.dagger;

import dagger.android.AndroidInjector;

public abstract class AndroidModule_ImageSelectorGalleryFragment {

	/**
	 * Abstract with a private constructor, so no instance of this class can be made.
	 */
	private AndroidModule_ImageSelectorGalleryFragment() {
	}

	public abstract AndroidInjector.Factory bindAndroidInjectorFactory(
			ImageSelectorGalleryFragmentSubcomponent.Factory factory);

	public interface ImageSelectorGalleryFragmentSubcomponent extends
			AndroidInjector {

		@Override
		void inject(Object instance);

		interface Factory extends AndroidInjector.Factory {

			@Override
			AndroidInjector create(Object instance);
		}
	}
}
