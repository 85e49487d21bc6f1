package com.cysaria.dagger;

import injection.AndroidInjector;
import injection.AndroidInjectorFactory;

/**
 * Binds the injector factory for the create-post activity. The private constructor means this
 * class is never instantiated.
 */
public abstract class AndroidModule_CreatePostActivity {

	private AndroidModule_CreatePostActivity() {
	}

	public abstract AndroidInjectorFactory bindAndroidInjectorFactory(
			CreatePostActivitySubcomponent.Factory factory);

	public interface CreatePostActivitySubcomponent extends AndroidInjector {

		@Override
		void inject(Object instance);

		interface Factory extends AndroidInjectorFactory {

			@Override
			AndroidInjector create(Object instance);
		}
	}
}
