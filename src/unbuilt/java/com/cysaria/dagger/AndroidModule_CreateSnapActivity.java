package com.cysaria.dagger;

import injection.AndroidInjector;
import injection.AndroidInjectorFactory;

/**
 * Binds the injector factory for the create-snap activity. The private constructor means this
 * class is never instantiated.
 */
public abstract class AndroidModule_CreateSnapActivity {

	private AndroidModule_CreateSnapActivity() {
	}

	public abstract AndroidInjectorFactory bindAndroidInjectorFactory(
			CreateSnapActivitySubcomponent.Factory factory);

	public interface CreateSnapActivitySubcomponent extends AndroidInjector {

		@Override
		void inject(Object instance);

		interface Factory extends AndroidInjectorFactory {

			@Override
			AndroidInjector create(Object instance);
		}
	}
}
