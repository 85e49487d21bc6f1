/*
 * Holds the injector binding for CreatePostActivity, returned by
 * AndroidModule.createPostActivity(); its Factory is exposed as a general AndroidInjector.Factory.
 */
package com.cysaria.dagger;

import dagger.android.AndroidInjector;

public abstract class AndroidModule_CreatePostActivity {

	private AndroidModule_CreatePostActivity() {
	}

	public abstract AndroidInjector.Factory bindAndroidInjectorFactory(
			CreatePostActivitySubcomponent.Factory factory);

	public interface CreatePostActivitySubcomponent extends AndroidInjector {

		/**
		 * Takes Object rather than CreatePostActivity, matching the raw AndroidInjector it
		 * extends.
		 */
		@Override
		void inject(Object instance);

		interface Factory extends AndroidInjector.Factory {

			@Override
			AndroidInjector create(Object instance);
		}
	}
}
